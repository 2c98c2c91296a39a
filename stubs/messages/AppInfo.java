// Stand-in for the perf library's app info message: package, SDK version and version name.
package messages;

import com.google.protobuf.j_2;

import java.util.Objects;

public final class AppInfo extends j_2 {
    public String packageName;
    public String sdkVersion;
    public String versionName;

    public static j_2.a_2 newBuilder() {
        return new j_2.a_2(new AppInfo());
    }

    public static void setPackage(AppInfo info, String value) {
        info.packageName = Objects.requireNonNull(value);
    }

    public static void setSdkVersion(AppInfo info, String value) {
        info.sdkVersion = Objects.requireNonNull(value);
    }

    public static void setVersionName(AppInfo info, String value) {
        info.versionName = Objects.requireNonNull(value);
    }
}
