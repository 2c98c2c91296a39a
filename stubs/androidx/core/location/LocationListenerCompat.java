// Stand-in for androidx.core's LocationListenerCompat (not in core 1.6.0): a location listener whose
// optional events do nothing unless overridden.
package androidx.core.location;

import android.location.LocationListener;

public interface LocationListenerCompat extends LocationListener {
}
