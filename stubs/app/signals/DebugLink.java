// Stand-in for the ad SDK's debug link request: the device, ad unit and link token it is about;
// opening it shows the device id.
package app.signals;

import android.content.Context;
import android.widget.Toast;

public final class DebugLink {
    public final Context context;
    public final String deviceId;
    public final String adUnitId;
    public final String linkToken;

    public DebugLink(Context context, String deviceId, String adUnitId, String linkToken) {
        this.context = context;
        this.deviceId = deviceId;
        this.adUnitId = adUnitId;
        this.linkToken = linkToken;
    }

    public void open(Context context) {
        Toast.makeText(context, "Device id: " + deviceId, Toast.LENGTH_LONG).show();
    }
}
