/*
 * Stand-in for the JSR-256 SensorManager, which neither MicroEmulator nor any served package holds.
 * It knows one device: a plain accelerometer, opened through org.microemu.cldc.sensor.Connection.
 */
package javax.microedition.sensor;

public final class SensorManager {

    /**
     * @return the accelerometer's info for "acceleration", no sensor for any other quantity
     */
    public static SensorInfo[] findSensors(String quantity, String contextType) {
        // Null finds nothing here, while JSR-256 reads null as any quantity.
        if ("acceleration".equals(quantity)) {
            return new SensorInfo[] { new SensorInfo("sensor:acceleration;contextType=" + contextType) };
        }
        return new SensorInfo[0];
    }
}
