/*
 * Holds image, media, AdChoices, URL and video settings read once from a Builder. The constructor
 * copies each Builder field, so later changes to the Builder do not alter options that were
 * already built.
 */
package ads.nativeads;

import media.VideoOptions;

@Deprecated
public final class NativeAdOptions {
    public final int adChoicesPlacement;
    public final int imageOrientation;
    public final int mediaAspectRatio;
    public final boolean requestMultipleImages;
    public final boolean returnUrlsForImageAssets;
    public final boolean returnUrls;
    public final VideoOptions videoOptions;

    public NativeAdOptions(Builder builder) {
        this.requestMultipleImages = builder.requestMultipleImages;
        this.imageOrientation = builder.imageOrientation;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.videoOptions = builder.videoOptions;
        this.returnUrls = builder.returnUrls;
    }

    public static final class Builder {
        /**
         * Builder fields that are left unset keep these defaults: aspect ratio 0, orientation -1,
         * AdChoices placement 1, every flag false and videoOptions null.
         */
        public int mediaAspectRatio = 0;
        public int imageOrientation = -1;
        public int adChoicesPlacement = 1;
        public boolean requestMultipleImages = false;
        public boolean returnUrlsForImageAssets = false;
        public VideoOptions videoOptions;
        public boolean returnUrls = false;
    }
}
