// Stand-in for the remote config SDK's listener of one parameter's value.
package callbacks;

public interface ValueListener {
    void accept(String key, com.google.firebase.remoteconfig.internal.ConfigContainer container);
}
