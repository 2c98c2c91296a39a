/*
 * Groups two nested interfaces, Callback and Listener, neither of which declares any methods.
 */
package ads.nativeads;

@Deprecated
public interface AdListeners {

    interface Callback {
    }

    interface Listener {
    }
}
