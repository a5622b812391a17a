/*
 * MIDlet entry point. The first start creates the canvas, makes it current and launches the game
 * loop thread. That thread reads the paused flag and frame delay kept here.
 */
package myApp;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AccelerometerSensor;
import unnamed.GameBase;

public class MyMidlet extends MIDlet {

    private boolean paused;
    private Thread gameThread;
    public  int frameDelay;
    public GameCanvas canvas;

    public void setDisplayable(Displayable d) {
        Display.getDisplay(this).setCurrent(d);
    }

    public void startApp() {
        paused = false;
        // The thread field also guards the first start, so a later startApp only clears the paused
        // flag and does not build a second canvas and loop.
        if (gameThread == null) {
            canvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            gameThread = new GameLoop(this);
            gameThread.start();
        }
    }

    public void pauseApp() {
        paused = true;
    }

    public void destroyApp(boolean unconditional) {
        if (canvas !=  null) {
            if (GameBase.sensor != null) {
                ((AccelerometerSensor)GameBase.sensor).stop();
            }
        }
    }

    public void exit() {
        Display.getDisplay(this).setCurrent(null);
        destroyApp(true);
        this.notifyDestroyed();
    }

    static boolean isPaused(MyMidlet midlet) {
        return midlet.paused;
    }
}
