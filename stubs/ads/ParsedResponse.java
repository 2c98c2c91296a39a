// Stand-in for the HTTP library's parsed response: the result and its cache entry.
package ads;

public final class ParsedResponse<T> {
    public final T result;
    public final CachedEntry cacheEntry;

    public ParsedResponse(T result, CachedEntry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }
}
