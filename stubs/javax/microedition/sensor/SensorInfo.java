/*
 * Stand-in for the JSR-256 SensorInfo: the URL that Connector.open takes to reach the sensor.
 */
package javax.microedition.sensor;

public class SensorInfo {

    private final String url;

    SensorInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
