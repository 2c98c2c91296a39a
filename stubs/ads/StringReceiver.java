// Stand-in for the ad SDK's receiver of a string.
package ads;

public interface StringReceiver {
    void receive(String value);
}
