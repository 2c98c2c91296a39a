// Stand-in for the services library's equality helper: null-safe equals.
package common;

public final class Equality {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
