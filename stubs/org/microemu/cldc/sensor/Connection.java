/*
 * Stand-in for an accelerometer device, which MicroEmulator lacks: MicroEmulator's Connector.open
 * resolves the "sensor:" scheme to this class. It reads x, y, z of a phone lying still.
 */
package org.microemu.cldc.sensor;

import java.util.Arrays;

import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, SensorConnection {

    /** x, y, z in m/s^2 */
    private static final double[] STILL = { 0.0, 0.0, 9.81 };

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        return this;
    }

    /**
     * Hands the listener a reading of the three axes, bufferSize samples each.
     */
    public void setDataListener(DataListener listener, int bufferSize) {
        // Delivers one reading within this call, while JSR-256 keeps delivering until the listener
        // is removed.
        Data[] data = new Data[STILL.length];
        for (int axis = 0; axis < STILL.length; axis++) {
            final double[] values = new double[bufferSize];
            Arrays.fill(values, STILL[axis]);
            data[axis] = new Data() {
                public double[] getDoubleValues() {
                    return values;
                }
            };
        }
        listener.dataReceived(this, data, false);
    }

    /** The one reading is handed when the listener is set; nothing more is sent to stop. */
    public void removeDataListener() {
    }

    public void close() {
    }
}
