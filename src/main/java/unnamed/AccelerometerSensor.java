/*
 * Opens a connection to the first accelerometer the platform reports and attaches an
 * AccelListener, keeping the connection in a field so stop can later detach the listener and close
 * it. Both methods report success as a boolean and catch every exception, returning false.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

/**
 * Manages the connection to the accelerometer sensor
 *
 * Adds a listener to the sensor connection.
 *
 */
public final class AccelerometerSensor
{
    /**
     * Holds the open SensorConnection; it stays null until start succeeds and is set back to null
     * by a successful stop.
     */
    private Object connection;

    /**
     * Creates connection with sensor
     */
    public final boolean start()
    {
        try
        {
            SensorInfo[] sensorInfo = SensorManager.findSensors("acceleration", "user");
            if (sensorInfo == null)
            {
                return false;
            }
            else
            {
                if (sensorInfo.length == 0)
                {
                    return false;
                }
            }
            SensorConnection realConnection = (SensorConnection) Connector.open(sensorInfo[0].getUrl());
            realConnection.setDataListener(new AccelListener(this), 1);
            connection = realConnection;
            return true;
        }
        catch (Exception ex)
        {
        }
        return false;
    }

    /**
     * Closes the connection with the sensor
     */
    public final boolean stop()
    {
        // If start never succeeded, the null connection makes this call throw, and the method
        // returns false.
        try
        {
            ((SensorConnection)connection).removeDataListener();
            ((SensorConnection)connection).close();
            connection = null;
            return true;
        }
        catch (Exception ex)
        {
        }
        return false;
    }

}
