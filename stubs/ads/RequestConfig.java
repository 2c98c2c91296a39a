// Stand-in for the ad SDK's request configuration: its keys and its request's extras.
package ads;

import android.os.Bundle;

import java.util.ArrayList;

public final class RequestConfig {
    public static final class Request {
        public final Bundle extras;

        public Request(Bundle extras) {
            this.extras = extras;
        }
    }

    public final ArrayList<String> keys;
    public final Request request;

    public RequestConfig(ArrayList<String> keys, Request request) {
        this.keys = keys;
        this.request = request;
    }
}
