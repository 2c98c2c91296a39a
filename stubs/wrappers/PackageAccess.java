// Stand-in for the services library's package manager wrapper.
package wrappers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageAccess {
    private final PackageManager packageManager;

    private PackageAccess(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static PackageAccess of(Context context) {
        return new PackageAccess(context.getPackageManager());
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, flags);
    }
}
