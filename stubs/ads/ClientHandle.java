// Stand-in for the ad SDK's handle of an identifier client.
package ads;

public final class ClientHandle {
    public final AdClient client;

    public ClientHandle(AdClient client) {
        this.client = client;
    }
}
