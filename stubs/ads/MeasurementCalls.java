// Stand-in for the measurement service the ad SDK asks for app id values.
package ads;

public interface MeasurementCalls {
    String getAppIdPrimary();

    String getAppIdStatus();

    String getAppIdSecondary();

    String getAppIdOrigin();

    String getAppInstanceId();
}
