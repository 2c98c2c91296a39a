/*
 * Declares the asset accessors that a native ad implementation must supply: text fields, an icon,
 * an image list, extras, a rating and a video controller. Each return is marked RecentlyNonNull,
 * and OnLoadedCallback declares no methods.
 */
package ads.nativeads;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.VideoController;

import java.util.List;

@Deprecated
public abstract class NativeAd {

    @Deprecated
    public interface OnLoadedCallback {
    }

    @RecentlyNonNull
    public abstract String getAdvertiser();

    @RecentlyNonNull
    public abstract String getBody();

    @RecentlyNonNull
    public abstract String getCallToAction();

    @RecentlyNonNull
    public abstract Object getExtras();

    @RecentlyNonNull
    public abstract AdImage getIcon();

    @RecentlyNonNull
    public abstract List<AdImage> getImages();

    @RecentlyNonNull
    public abstract String getPrice();

    @Deprecated
    @RecentlyNonNull
    public abstract VideoController getVideoController();

    @RecentlyNonNull
    public abstract String getHeadline();

    /**
     * The rating is a boxed Double, so implementations return an object rather than a primitive.
     */
    @RecentlyNonNull
    public abstract Double getStarRating();

    @RecentlyNonNull
    public abstract String getStore();
}
