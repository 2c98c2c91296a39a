// Stand-in for the marker type that tells ResultCallable's constructors apart.
package marker;

public final class OverloadTag {
}
