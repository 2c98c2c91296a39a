// Stand-in for the ad SDK's pending action: only a type of the glue.
package ads;

public interface PendingAction {
}
