// Stand-in for the HTTP library's request: method, address, error listener, and what a request
// class supplies and receives.
package ads;

import java.util.Map;

public abstract class HttpRequest {
    public final int method;
    public final String url;
    public final ErrorCallback errorCallback;

    public HttpRequest(int method, String url, ErrorCallback errorCallback) {
        this.method = method;
        this.url = url;
        this.errorCallback = errorCallback;
    }

    public abstract Map<String, String> getHeaders();

    public abstract byte[] getBody();

    public abstract ParsedResponse<?> parseResponse(HttpResult result);

    public abstract void deliver(Object response);
}
