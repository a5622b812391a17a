package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import myApp.GameCanvas;
import myApp.MyMidlet;

/**
 * Base game class
 * Holds static global members of the game
 */
public abstract class GameBase
{

    /**
     * Current screen width
     */
    public static int screenWidth;

    /**
     * Current screen height
     */
    public static int screenHeight;

    /**
     * Color used as board background
     */
    public static int background;

    /**
     * "Main" color used to paint the current board
     */
    public static int textColor;

    /**
     * Board canvas object
     */
    public static GameCanvas canvas;

    /**
     * True if the game should use pointer
     */
    public static boolean pointerEnabled;

    /**
     * True if the game should use keyboard
     */
    public static boolean keyEnabled;

    /**
     * Array of buttons key codes
     */
    public static int keyCodes[];

    /**
     * Motion sensor object
     */
    public static Object sensor;

    /**
     * Link to the MIDlet
     */
    public static MyMidlet midlet;

    /**
     * Global random number generator
     */
    public static Random random;

    public abstract void paint(Graphics g);

    public void onKeyPressed(int key)
    { }

    public void onKeyReleased(int key)
    { }

    public void onPointerPressed(int x, int y)
    { }

    public void onPointerReleased(int x, int y)
    { }

    public void update()
    { }

    /**
     * Scales each channel of textColor by color/255, so 255 gives textColor and 128 roughly halves
     * it. Example: channel 200 at 128 gives 100.
     */
    protected static int shadeColor(int color)
    {
        int red, green, blue;
        blue = textColor & 0x000000FF;
        green = (textColor >> 8) & 0x000000FF;
        red = (textColor >> 16) & 0x000000FF;
        blue *= color;
        blue /= 255;
        green *= color;
        green /= 255;
        red *= color;
        red /= 255;
        if (red > 255) red = 255;
        if (green > 255) green = 255;
        if (blue > 255) blue = 255;
        // The 0xFF added in the top byte makes the result fully opaque.
        return ((((0x0000FF00 + (red & 0x000000FF)) << 8) + (green & 0x000000FF)) << 8) + (blue & 0x000000FF);
    }

    /**
     * Displays this board onto the canvas
     */
    public final void show()
    {
        // Only one board is shown at a time; this replaces whatever the canvas was drawing.
        canvas.board = this;
        canvas.repaint();
    }

    // Class object used to load resources
    private static Class classCache;

    /**
     * Loads an image from the application resources
     */
    public static Image loadImage(String path) throws IOException
    {
        if (classCache == null)
        {
            // Any class object can load resources; paths are resolved from the application root
            // when they start with a slash.
            classCache = classForName("java.lang.Class");
        }
        InputStream is = classCache.getResourceAsStream(path);

        // A missing resource makes the stream null, and image creation then fails.
        return Image.createImage(is);
    }

    private static Class classForName(String classname)
    {
        try
        {
            return Class.forName(classname);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
