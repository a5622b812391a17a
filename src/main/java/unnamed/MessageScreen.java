package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Message Board
 *
 * Displays a message on the screen
 *
 */
public abstract class MessageScreen extends GameBase {

    /**
     * Message text
     */
    private String text;

    /**
     * Basic constructor
     * @param txt Message to be displayed
     */
    public MessageScreen(String txt)
    {
        text = txt;
        return;
    }

    @Override
    public final void paint(Graphics g) {

        // clear background
        g.setColor(background);
        g.fillRect( 0, 0, screenWidth, screenHeight );

        // set smaller font
        if ((screenHeight < 200)&&(screenWidth < 200)) {
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        } else {
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        }

        // draw a background
        g.setColor(shadeColor(176));
        g.drawRect(5, 5, screenWidth - 11, screenHeight - 11);
        g.setColor(shadeColor(48));
        g.fillRect(6, 6, screenWidth - 12, screenHeight - 12);

        // nothing at all?
        if (text == null)
        {
            return;
        }

        // check potentially malformed cases
        if (text.length() == 0)
        {
            return;
        }

        // reduce window size to account for background
        /** Message frame drawing basic x for text, in pixels */
        final int clientSkipX = 8;
        /** Message frame drawing basic y for text, in pixels */
        final int clientSkipY = 8;
        int textWidth = screenWidth - (clientSkipX << 1);

        // split lines
        int textColor = GameBase.textColor;
        Font f = g.getFont();
        int lineHeight = f.getHeight();
        int yOffset = 0;

        int textSize = text.length();

        // convert internal text
        char[] content = new char[textSize];
        text.getChars(0, text.length(), content, 0);
        int[] charWidths = new int[content.length];
        for (int i = 0; i < content.length; i++)
        {
            // Width of each char is measured once so the wrap loop only adds integers.
            charWidths[i] = f.charWidth(content[i]);
        }

        int breakPoint = 0;
        nextLine:
        while (true) {
            int currentX = 0;
            int lineLength = 0;
            int lastLineSplit = breakPoint;
            String line;

            // add chars while they fit into the line, and always the first one
            for (; lineLength == 0 || currentX + charWidths[breakPoint] <= textWidth; breakPoint++)
            {
                currentX += charWidths[breakPoint];
                lineLength++;

                // explicit newline: print the line without it
                if (content[breakPoint] == '\n')
                {
                    // Leaves the newline char out of the drawn text.
                    lineLength--;
                    line = new String(content, lastLineSplit, lineLength);
                    g.setColor(textColor);
                    g.drawString(line, clientSkipX, yOffset + clientSkipY, 0);
                    yOffset += lineHeight;
                    breakPoint++;
                    // a newline as the last char ends the text
                    if (breakPoint == content.length)
                    {
                        return;
                    }
                    continue nextLine;
                }

                // last char: print and finish
                if (breakPoint >= content.length - 1)
                {
                    line = new String(content, lastLineSplit, lineLength);
                    g.setColor(textColor);
                    g.drawString(line, clientSkipX, yOffset + clientSkipY, 0);
                    return;
                }
            }

            // line is full: split after the last space, if any
            for (int i = lineLength - 1; i >= 0; i--)
            {
                if (content[lastLineSplit + i] == ' ')
                {
                    // The space is kept at the end of this line, so the next line starts on the
                    // char after it.
                    lineLength = i + 1;
                    breakPoint = lastLineSplit + lineLength;
                    break;
                }
            }

            // we've got a new line
            line = new String(content, lastLineSplit, lineLength);
            g.setColor(textColor);
            g.drawString(line, clientSkipX, yOffset + clientSkipY, 0);
            yOffset += lineHeight;
        }
    }

    @Override
    public final void onKeyPressed(int key)
    {
        if (!keyEnabled)
        {
            return;
        }
        onDismiss();
    }

    @Override
    public final void onPointerPressed(int x, int y)
    {
        if (!pointerEnabled)
        {
            return;
        }
        onDismiss();
    }

    /**
     * To be overwritten by specific message screens; is called when the message is dismissed
     */
    public abstract void onDismiss();
}
