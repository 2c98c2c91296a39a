// Stand-in for androidx.emoji2's initializer: its background loader reads the emoji font on the
// loader thread it is given, then stops that thread.
package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

public final class EmojiCompatInitializer {
    public static final class BackgroundDefaultLoader {
        public final Context context;
        public final String assetName;

        public BackgroundDefaultLoader(Context context, String assetName) {
            this.context = context.getApplicationContext();
            this.assetName = assetName;
        }

        public static void a(BackgroundDefaultLoader loader, EmojiCompat.MetadataRepoLoaderCallback callback,
                ThreadPoolExecutor executor) {
            try {
                EmojiCompat.loadFont(loader.context, loader.assetName, callback);
            } finally {
                executor.shutdown();
            }
        }
    }
}
