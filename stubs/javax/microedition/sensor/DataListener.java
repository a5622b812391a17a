/*
 * Stand-in for the JSR-256 DataListener: receives one Data per channel of the sensor.
 */
package javax.microedition.sensor;

public interface DataListener {

    void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}
