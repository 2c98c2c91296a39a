// Stand-in for the ad SDK's app event listener interface, as a binder interface.
package client;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
}
