// Stand-in for the HTTP library's cache entry: the body, its ETag and how long it stays fresh.
package ads;

public final class CachedEntry {
    public final byte[] data;
    public final String etag;
    public final long maxAgeSeconds;

    public CachedEntry(byte[] data, String etag, long maxAgeSeconds) {
        this.data = data;
        this.etag = etag;
        this.maxAgeSeconds = maxAgeSeconds;
    }
}
