// Stand-in for the ad SDK's load error under its short name: code and message.
package t0;

public final class k_2 {
    public final int a;
    public final String b;

    public k_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
