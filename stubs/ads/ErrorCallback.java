// Stand-in for the HTTP library's error listener.
package ads;

public interface ErrorCallback {
    void onError(Exception error);
}
