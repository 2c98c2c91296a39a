/*
 * Sends an HTTP request with an optional body and headers and turns the response bytes into text.
 * parseResponse chooses the charset from the Content-Type header and attaches cache metadata from
 * CacheHeaders.parse, which deliver later relies on. The callback is read under lock, and the text
 * is handed on after the lock is released.
 */
package app.signals;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.u1_2;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import ads.CacheHeaders;
import ads.CachedEntry;
import ads.ErrorCallback;
import ads.HttpRequest;
import ads.HttpResult;
import ads.ParsedResponse;
import ads.ResponseObserver;

/**
 * Decodes the response body to a String. Delivery hands the text to the observer first and to the
 * callback, when there is one, second.
 */
public final class StringRequest extends HttpRequest {
    public final Object lock = new Object();

    @GuardedBy("lock")
    @Nullable
    public final ResultListener callback;
    public final byte[] body;
    public final Map headers;
    public final ResponseObserver listener;


    /**
     * observer must be non-null, because deliver calls it without a check; callback may be null.
     */
    public StringRequest(int method, String url, ResultListener callback, ErrorCallback errorCallback, byte[] body, Map headers, ResponseObserver observer) {
        super(method, url, errorCallback);
        this.body = body;
        this.headers = headers;
        this.listener = observer;
        this.callback = callback;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Null headers become an empty map, so callers never receive null.
        if (this.headers == null) {
            return Collections.emptyMap();
        }
        return this.headers;
    }

    @Override
    public final byte[] getBody() {
        if (this.body == null) {
            return null;
        }
        return this.body;
    }

    @Override
    public final ParsedResponse<String> parseResponse(HttpResult result) {
        String str;
        try {
            byte[] data = result.data;
            Map<String, String> map = result.headers;

            // Charset from the Content-Type header, ISO-8859-1 when none is given
            String charset = "ISO-8859-1";
            if (map != null) {
                String contentType = map.get("Content-Type");
                if (contentType != null) {
                    // Parameters start after the first ';'-separated segment, and each is trimmed
                    // and split on '='. Example: "text/html; charset=UTF-8" yields UTF-8, while
                    // "text/plain" keeps ISO-8859-1. The key must match "charset" exactly,
                    // including case.
                    String[] split = contentType.split(";", 0);
                    int i = 1;
                    while (true) {
                        if (i >= split.length) {
                            break;
                        }
                        String[] pair = split[i].trim().split("=", 0);
                        // Segments without exactly one '=' are skipped, and the first matching
                        // charset ends the scan.
                        if (pair.length == 2) {
                            String key = pair[0];
                            if (key.equals("charset")) {
                                charset = pair[1];
                                break;
                            }
                        }
                        i++;
                    }
                }
            }
            str = new String(data, charset);
        } catch (UnsupportedEncodingException unused) {
            // An unknown charset name falls back to the platform default charset.
            str = new String(result.data);
        }
        CachedEntry entry = CacheHeaders.parse(result);
        return new ParsedResponse<>(str, entry);
    }

    @Override
    public final void deliver(Object response) {
        String text = (String) response;
        this.listener.onResponse(text);
        u1_2 target;
        // Only the read of callback is locked; the callback itself runs outside the lock.
        synchronized (this.lock) {
            target = this.callback;
        }
        if (target != null) {
            target.a(text);
        }
    }
}
