/*
 * Sizes and positions a single child view: only the first child is measured and laid out, and it
 * is centered inside this view's bounds. When that child is missing or GONE, the measured size
 * comes from the AdSize stored by setAdSize, read with the current context. Either way, the size
 * is raised to the suggested minimum and then fitted to the parent's measure specs.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import app.signals.AdLog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class AdView extends ViewGroup {
    /**
     * Stays null until setAdSize is called; while it is null and no visible child exists,
     * onMeasure falls back to the suggested minimum size.
     */
    private AdSize adSize;

    @RecentlyNonNull
    public AdListener getAdListener() {
        throw null;
    }

    @RecentlyNullable
    public AdSize getAdSize() {
        return adSize;
    }

    @RecentlyNonNull
    public String getAdUnitId() {
        throw null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only child 0 is considered here and in onMeasure, so any later children are neither
        // measured nor positioned.
        View child = getChildAt(0);
        // A gone child is not positioned.
        if (child != null && child.getVisibility() != View.GONE) {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Coordinates are relative to this view, so the parent width is r - l; with r - l =
            // 320 and a child 300 wide, childLeft is (320 - 300) / 2 = 10, and the same holds
            // vertically.
            int childLeft = (r - l - width) / 2;
            int childTop = (b - t - height) / 2;
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        int childWidth = 0;
        int childHeight = 0;
        if (child != null && child.getVisibility() != View.GONE) {
            // The child must be measured before its measured size is read, and layout later relies
            // on these measured values.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
        } else {
            AdSize adSize = null;

            // If the lookup fails with a NullPointerException, the failure is logged and handled
            // like a missing size, so both dimensions stay 0.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                AdLog.logError("Unable to retrieve ad size.", e);
            }

            if (adSize != null) {
                Context context = getContext();
                childWidth = adSize.getWidth(context);
                childHeight = adSize.getHeight(context);
            }
        }

        // Both branches are raised to the suggested minimum; resolveSize then honours the spec, so
        // a wanted 250 under AT_MOST 200 becomes 200, and an EXACTLY spec always wins.
        childWidth = Math.max(childWidth, getSuggestedMinimumWidth());
        childHeight = Math.max(childHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(childWidth, widthMeasureSpec), View.resolveSize(childHeight, heightMeasureSpec));
    }

    public void setAdListener(@RecentlyNonNull AdListener listener) {
        throw null;
    }

    public void setAdSize(@RecentlyNonNull AdSize size) {
        this.adSize = size;
    }

    public void setAdUnitId(@RecentlyNonNull String adUnitId) {
        throw null;
    }

    protected AdView(Context context) {
        super(context);
    }
}
