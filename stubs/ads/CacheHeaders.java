// Stand-in for the HTTP library's cache header parser: ETag and Cache-Control max-age.
package ads;

import java.util.Map;

public final class CacheHeaders {
    public static CachedEntry parse(HttpResult result) {
        Map<String, String> headers = result.headers;
        String etag = headers == null ? null : headers.get("ETag");
        String cacheControl = headers == null ? null : headers.get("Cache-Control");
        long maxAge = 0;
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException ignored) {
                        // not a number: not cacheable
                    }
                }
            }
        }
        return new CachedEntry(result.data, etag, maxAge);
    }
}
