// Stand-in for the perf library's metric envelope message: app id and app info.
package messages;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;

public final class PerfMetric extends GeneratedMessageLite {
    public String appId;
    public AppInfo appInfo;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setAppId(PerfMetric metric, String appId) {
        metric.appId = Objects.requireNonNull(appId);
    }

    public static void setAppInfo(PerfMetric metric, AppInfo appInfo) {
        metric.appInfo = Objects.requireNonNull(appInfo);
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        public Builder() {
            super(new PerfMetric());
        }
    }
}
