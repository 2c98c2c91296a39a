// Stand-in for androidx.emoji2's font-request config: its loader reads the emoji font from the
// app's assets and reports to its callback.
package androidx.emoji2.text;

import android.content.Context;

public final class FontRequestEmojiCompatConfig {
    public static final class FontRequestMetadataLoader {
        public final Context context;
        public final String assetName;
        public final EmojiCompat.MetadataRepoLoaderCallback callback;

        public FontRequestMetadataLoader(Context context, String assetName, EmojiCompat.MetadataRepoLoaderCallback callback) {
            this.context = context.getApplicationContext();
            this.assetName = assetName;
            this.callback = callback;
        }

        public void loadInternal() {
            EmojiCompat.loadFont(context, assetName, callback);
        }
    }
}
