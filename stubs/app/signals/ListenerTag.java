// Stand-in for the ad SDK's marker that selects ResultListener's public constructor.
package app.signals;

public final class ListenerTag {
}
