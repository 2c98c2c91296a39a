// Stand-in for the crash library's file store: a directory, made when asked for.
package crashlytics;

import java.io.File;

public final class CrashFiles {
    public final File root;

    public CrashFiles(File root) {
        this.root = root;
    }

    public File getDirectory() {
        root.mkdirs();
        return root;
    }
}
