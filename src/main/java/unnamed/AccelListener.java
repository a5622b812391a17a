package unnamed;

import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

/**
 * Listener that manages Accelerometer events
 */
final class AccelListener implements DataListener
{
    /**
     * Reference to our parent sensor object
     */
    private final AccelerometerSensor owner;


    /**
     * Public constructor
     *
     * @param parent Reference to our parent sensor object
     */
    AccelListener(final AccelerometerSensor parent)
    {
        super();
        owner = parent;
        return;
    }

    /**
     * Assumes at least two data channels are delivered; fewer would throw an index exception on
     * the sensor thread.
     */
    public final void dataReceived(final SensorConnection sensor, final Data[] data, boolean confidenceExceeded)
    {
        // values are read but not used
        data[0].getDoubleValues();
        data[1].getDoubleValues();
    }
}
