/*
 * Defines a FrameLayout that only subclasses or code in this package can build, because its one
 * constructor is protected.
 */
package ads.nativeads;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Every overridden method throws
@Deprecated
public final class DisabledFrameLayout extends FrameLayout {
    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        // throw null raises a NullPointerException, so the child is never added to the view tree.
        throw null;
    }

    @Override
    public final void bringChildToFront(View view) {
        throw null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        throw null;
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        throw null;
    }

    @Override
    public final void removeAllViews() {
        throw null;
    }

    @Override
    public final void removeView(View view) {
        throw null;
    }

    protected DisabledFrameLayout() {
        // Passes a null Context to FrameLayout instead of taking one from the caller.
        super(null);
    }
}
