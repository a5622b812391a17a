package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Extended Canvas class that forces fullscreen mode
 */
public abstract class FullScreenCanvas extends Canvas {

    /**
     * Public constructor: sets fullscreen flag
     */
    public FullScreenCanvas()
    {
        // Full screen mode is set at construction, so the size seen later includes the area that
        // would hold softkey labels.
        super();
        setFullScreenMode(true);
    }
}
