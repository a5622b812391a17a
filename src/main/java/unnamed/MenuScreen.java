package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu Board
 */
public abstract class MenuScreen extends GameBase {

    /**
     * Menu item labels
     */
    private String items[];

    /**
     * Screen title
     */
    private String title;

    /**
     * Index of the selected item
     */
    private int selected;

    /**
     * Item height (pixels)
     */
    private int itemHeight;

    /**
     * Top of menu (pixels)
     */
    private int listTop;

    /**
     * Bottom of menu (pixels)
     */
    private int listBottom;

    /**
     * Public constructor
     *
     * @param newList New menu items
     * @param newTitle Menu title
     */
    public MenuScreen(String newTitle, String[] newList) {
        items = newList;
        title = newTitle;
        selected = 0;
        return;
    }

    @Override
    public final void paint(Graphics g) {

        // clear background
        g.setColor(background);
        g.fillRect( 0, 0, screenWidth, screenHeight );

        // set font
        if (screenHeight < 170) {
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        } else {
            if (screenHeight < 400) {
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            } else {
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
            }
        }
        int textHeight = g.getFont().getHeight();

        // draw menu
        listTop = 6; listBottom = screenHeight - 6;
        if (title != null) {
            g.setColor(shadeColor(192));
            g.drawString(title, screenWidth/2, textHeight/2, Graphics.HCENTER | Graphics.TOP);
            // The title takes two text lines of height, pushing the list frame down.
            listTop += textHeight<<1;
        }
        g.setColor(shadeColor(176));
        g.drawRect(5, listTop-1, screenWidth - 11, (listBottom+1) - listTop);
        g.setColor(shadeColor(48));
        g.fillRect(6, listTop, screenWidth - 12, listBottom - listTop);
        listTop += 2;
        listBottom -= 2;

        /** menu item height */
        itemHeight = textHeight;

        // ensure that the list looks good...
        while ((items.length * (itemHeight+1)) < (listBottom - listTop))
        {
            itemHeight++;
        }

        int colorSel = shadeColor(80);
        int colorUnsel = shadeColor(176);

        for (int i=0; i < items.length; i++)
        {
            if (i == selected)
            {
                // highlighted item
                g.setColor(colorSel);
                g.fillRoundRect(12, listTop + i * itemHeight, screenWidth - 24, itemHeight, itemHeight/2, itemHeight/2);
                g.setColor(textColor);
                g.drawString(items[i], screenWidth/2, listTop + i * itemHeight + (itemHeight - textHeight)/2, Graphics.HCENTER | Graphics.TOP);
            }
            else
            {
                g.setColor(colorUnsel);
                g.drawString(items[i], screenWidth/2, listTop + i * itemHeight + (itemHeight - textHeight)/2, Graphics.HCENTER | Graphics.TOP);
            }
        }

        return;
    }

    /**
     * To be overwritten by specific menu screens; is called when 'select' is pressed
     * @param opt Name of the selected option
     */
    public abstract void onSelect(String opt);

    @Override
    public final void onKeyPressed(int key)
    {
        if (!keyEnabled)
        {
            return;
        }

        // check keys
        if (key == keyCodes[0]) { selected--; if (selected < 0) selected = items.length-1; }
        if (key == keyCodes[1]) { selected++; if (selected >= items.length) selected = 0; }
        if (key == keyCodes[4]) { onSelect(items[selected]); return; }
        // An empty string signals back or cancel to onSelect.
        if (key == keyCodes[5]) { onSelect(""); return; }

        // repaint after any key
        canvas.repaint();

        return;
    }

    @Override
    public final void onPointerPressed(int x, int y)
    {
        if (!pointerEnabled)
        {
            return;
        }
        for (int i=0; i < items.length; i++)
        {
            // Uses listTop and itemHeight from the last paint, so touches before the first paint
            // hit nothing. Pixels on item borders are ignored.
            if ((listTop + i * itemHeight < y) && (y < (listTop + (i + 1) * itemHeight)))
            {
                // select the touched item
                selected = i;
                canvas.repaint();
                onSelect(items[selected]);
                return;
            }
        }
    }
}
