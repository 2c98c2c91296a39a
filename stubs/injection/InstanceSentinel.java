// Stand-in for the injection library's sentinel: an object that marks a scoped instance as not yet
// resolved, so DoubleCheck may replace it.
package injection;

public final class InstanceSentinel {
}
