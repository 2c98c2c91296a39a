// Stand-in for the ad SDK's ad listener of the glue's ad view: its events do nothing unless
// overridden.
package adtypes;

public abstract class AdListener {
}
