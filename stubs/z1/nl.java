// Stand-in for the ad SDK's ad format description: p() is the app-open format.
package z1;

public final class nl {
    public final String format;

    public nl(String format) {
        this.format = format;
    }

    public static nl p() {
        return new nl("app_open");
    }
}
