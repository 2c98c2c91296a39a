// Stand-in for androidx.emoji2's EmojiCompat: only the callback its metadata loaders report to, and
// the loading of emoji font data from the app's assets.
package androidx.emoji2.text;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EmojiCompat {
    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onLoaded(byte[] fontData);

        public abstract void onFailed(Throwable throwable);
    }

    /** Reads the font asset and reports its bytes, or the failure, to the callback. */
    static void loadFont(Context context, String assetName, MetadataRepoLoaderCallback callback) {
        byte[] data;
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            callback.onFailed(e);
            return;
        }
        callback.onLoaded(data);
    }
}
