// Stand-in for the HTTP library's network response: status, body and headers.
package ads;

import java.util.Map;

public final class HttpResult {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public HttpResult(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
