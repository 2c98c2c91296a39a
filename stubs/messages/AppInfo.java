// Stand-in for the perf library's app info message: package, SDK version and version name.
package messages;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;

public final class AppInfo extends GeneratedMessageLite {
    public String packageName;
    public String sdkVersion;
    public String versionName;

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new AppInfo());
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
