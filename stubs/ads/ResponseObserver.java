// Stand-in for the HTTP library's response listener.
package ads;

public interface ResponseObserver {
    void onResponse(String response);
}
