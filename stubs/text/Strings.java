// Stand-in for the compiler's string-building helper.
package text;

public final class Strings {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
