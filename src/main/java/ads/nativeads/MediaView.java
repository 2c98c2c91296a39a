/*
 * Wraps a FrameLayout built from the given Context. The two setters have empty bodies, so calls to
 * them leave the view unchanged.
 */
package ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RecentlyNonNull;

import media.MediaContent;

@Deprecated
public class MediaView extends FrameLayout {
    public MediaView(@RecentlyNonNull Context context) {
        super(context);
    }

    public void setImageScaleType(@RecentlyNonNull ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(@RecentlyNonNull MediaContent mediaContent) {
    }
}
