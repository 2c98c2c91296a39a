// Stand-in for the ad SDK's app-open load listener: passes an outcome to the load callback.
package z1;

public final class ag {
    public final v0.a_2.a_3 callback;
    public final String adUnitId;

    public ag(v0.a_2.a_3 callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    public void a(t0.k_2 error) {
        callback.a(error);
    }

    public void b(v0.a_2 ad) {
        callback.b(ad);
    }
}
