/*
 * Runs a two-step setup screen that asks whether input comes from touch or keys and, for keys,
 * records one key code per name passed to setKeyNames. The choice lands in the shared GameBase
 * fields pointerEnabled, keyEnabled and keyCodes. It is saved to record store "kbd" as a
 * 4-character header followed, for keys, by little-endian 4-byte codes. loadConfig restores that
 * state and starts or stops the accelerometer from the header. setKeyNames must run before events
 * arrive because paint and key handling read keyNames.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Key config board
 */
public abstract class KeyConfigScreen extends GameBase {

    /**
     * Index of the key being configured
     * (number of configured keys)
     */
    private int index;

    /**
     * Current config step
     */
    private int step;

    /**
     * Keys to be configured
     */
    private String keyNames[];

    /**
     * True if the selected key is already used
     */
    private boolean keyUsed;


    @Override
    public final void paint(Graphics g) {

        // clear background
        g.setColor(0xFF000000);
        g.fillRect( 0, 0, screenWidth, screenHeight );

        // set font
        if (screenHeight < 170) {
            // Font size follows screen height: below 170 small, 170 to 399 medium, 400 and up
            // large, so a 320-pixel screen gets medium.
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        } else {
            if (screenHeight < 400) {
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            } else {
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
            }
        }
        int textHeight = g.getFont().getHeight();

        // header
        int top = textHeight;
        int textPointer = top + textHeight/2;

        if (step == 0)
        {
            // title
            g.setColor(shadeColor(192));
            g.drawString("have touchscreen?", screenWidth/2, textPointer - textHeight, Graphics.HCENTER | Graphics.TOP);

            // background
            g.setColor(shadeColor(176));
            g.drawRect(5, textPointer + 5, screenWidth - 11, screenHeight - (textPointer + 11));
            g.setColor(shadeColor(48));
            g.fillRect(6, textPointer + 6, screenWidth - 12, screenHeight - (textPointer + 12));
            g.setColor(shadeColor(192));

            // text
            g.drawString("no: press any key", screenWidth/2, (screenHeight - textPointer)/2 + textHeight, Graphics.HCENTER | Graphics.TOP);
            g.drawString("yes: touch the screen", screenWidth/2, (screenHeight - textPointer)/2 - textHeight, Graphics.HCENTER | Graphics.TOP);
            return;
        }
        if (step == 1)
        {
            // title
            g.setColor(shadeColor(192));
            g.drawString("controls config", screenWidth/2, textPointer - textHeight, Graphics.HCENTER | Graphics.TOP);
            // Centres the list under the title: with screenHeight 320, textHeight 20 and six
            // names, textPointer is 30, filler is 145 - 60 = 85, and the first row is at 115.
            int filler = ((screenHeight - textPointer)/2) - ((keyNames.length * textHeight)/2);
            int itemTop = textPointer + filler;

            // background
            g.setColor(shadeColor(176));
            g.drawRect(5, textPointer + 5, screenWidth - 11, screenHeight - (textPointer + 11));
            g.setColor(shadeColor(48));
            g.fillRect(6, textPointer + 6, screenWidth - 12, screenHeight - (textPointer + 12));

            // menu items
            int itemColor = shadeColor(176);

            for (int i=0; i < keyNames.length; i++)
            {
                g.setColor(itemColor);
                g.drawString(keyNames[i], screenWidth/10, itemTop + i * textHeight, Graphics.LEFT | Graphics.TOP);
                // Rows before index already hold a code, the row at index awaits input, and later
                // rows show only their name.
                if (i < index)
                {
                    // already configured
                    g.drawString("[v]", screenWidth/2 + (screenWidth/4), itemTop + i * textHeight, Graphics.HCENTER | Graphics.TOP);
                }
                if (i == index)
                {
                    // key being configured
                    if (keyUsed)
                    {
                        // key already assigned to another action
                        g.drawString("key used", screenWidth/2 + (screenWidth/6) + 6, itemTop + i * textHeight, Graphics.HCENTER | Graphics.TOP);
                    }
                    else
                    {
                        // waiting for a key
                        g.drawString("? (press key)", screenWidth/2 + (screenWidth/6) + 6, itemTop + i * textHeight, Graphics.HCENTER | Graphics.TOP);
                    }
                }
            }
            return;
        }
        return;
    }

    @Override
    public final void onKeyPressed(int key)
    {
        if (step == 0)
        {
            // A key press answers the step 0 question as keyboard; this key itself is not
            // recorded, and keyCodes gets one slot per name before the first row is asked.
            pointerEnabled = false;
            keyEnabled = true;
            keyCodes = new int[keyNames.length];
            index = 0;
            step = 1;
        }
        else
        {
            if (step == 1)
            {
                // check key duplication
                keyUsed = false;
                // Only the slots filled so far are compared; on a match the key is rejected, index
                // stays put, and the warning shows until onKeyReleased clears it.
                for (int i=0; i < index; i++)
                {
                    if (keyCodes[i] == key)
                    {
                        keyUsed = true;
                        canvas.repaint();
                        return;
                    }
                }

                // next one
                keyCodes[index] = key;
                index++;
                // if done with config, save
                if (index >= keyCodes.length)
                {
                    // Once every name has a code the choice is saved before onChoiceDone, and this
                    // screen is not repainted.
                    saveConfig();
                    onChoiceDone();
                    return;
                }
            }
        }
        canvas.repaint();
        return;
    }

    @Override
    public final void onKeyReleased(int key)
    {
        // Clearing keyUsed on release makes the duplicate warning last only while the rejected key
        // is held.
        keyUsed = false;
        canvas.repaint();
        return;
    }

    @Override
    public final void onPointerPressed(int x, int y)
    {
        if (step == 0)
        {
            // A touch at step 0 picks pointer input and saves at once with no key codes; at step 1
            // touches only repaint.
            pointerEnabled = true;
            keyEnabled = false;
            saveConfig();
            onChoiceDone();
            return;
        }
        canvas.repaint();
        return;
    }

    public final void setKeyNames(final String[] newKeyNames)
    {
        // Restarting at step 0 asks the question again; index is reset only when the keyboard
        // answer arrives.
        keyNames = newKeyNames;
        step = 0;
        show();
        return;
    }

    /**
     * Loads the stored configuration from the RMS
     *
     * @return true if no configuration is stored
     */
    public static boolean loadConfig(final String[] newKeyNames) {

        // open rms
        RecordStorage optFile = new RecordStorage("kbd");
        // The result of open is not checked; readText yields an empty string when record 1 cannot
        // be read, which matches no header and leads to the true return.
        optFile.open();

        // determine stored config
        String config = optFile.readText(1);
        // Headers ending in 'a' mark the accelerometer as on: a sensor is created and started only
        // if none exists, and any other header stops and drops an existing one.
        if (config.startsWith("tcha") || config.startsWith("kbda"))
        {
            if (sensor == null) {
                sensor = new AccelerometerSensor();
                ((AccelerometerSensor)sensor).start();
            }
        }
        else
        {
            // stop sensor IF not touch&accelerometer
            if (sensor != null) {
                ((AccelerometerSensor)sensor).stop();
                sensor = null;
            }
        }
        // Both 'kbd ' and 'kbda' start with 'kbd', so either one restores key codes.
        if (config.startsWith("kbd"))
        {
            DataBuffer stored = new DataBuffer(1000);
            stored.load(optFile.readBytes(1));
            // skip the 4 byte header
            stored.writeString("kbd ");
            // key config available
            keyCodes = new int[newKeyNames.length];
            // The writeString above only moves the position past the copied 4-byte header; one
            // little-endian int is then read per name, so the name count decides how many codes
            // are read.
            for (int i=0; i < keyCodes.length; i++)
            {
                keyCodes[i] = stored.readInt();
            }
            pointerEnabled = false;
            keyEnabled = true;
            optFile.close();
            return false;
        }
        else
        {
            // 'tch' matches both 'tch ' and 'tcha'; touch input needs no further data.
            if (config.startsWith("tch"))
            {
                pointerEnabled = true;
                keyEnabled = false;
                optFile.close();
                return false;
            }
        }

        // No known header: true asks the caller to run the setup.
        optFile.close();
        return true;
    }

    /**
     * Store the current configuration into the RMS
     */
    private static void saveConfig()
    {
        // The header depends on whether a sensor object exists, so saving after loadConfig keeps
        // the accelerometer flag.
        if (pointerEnabled)
        {
            // store touch & accelerometer, if enabled
            DataBuffer newOpt = new DataBuffer(1000);
            if (sensor != null) {
                newOpt.writeString("tcha");
            } else {
                newOpt.writeString("tch ");
            }

            // open & drop
            RecordStorage optFile = new RecordStorage("kbd");
            optFile.open();
            // reset deletes and recreates the store, so the appended record becomes record 1, the
            // one the read methods use; the whole 1000-byte buffer is stored, with unused bytes
            // zero.
            optFile.reset();
            optFile.append(newOpt.getData());
            optFile.close();
        }
        else
        {
            // use current key config, store with accel, if enabled
            DataBuffer newOpt = new DataBuffer(1000);
            if (sensor != null) {
                newOpt.writeString("kbda");
            } else {
                newOpt.writeString("kbd ");
            }
            for (int i=0; i < keyCodes.length; i++)
            {
                // writeInt stores the low byte first, so a code of -5 becomes FB FF FF FF, which
                // readInt in loadConfig reassembles.
                newOpt.writeInt(keyCodes[i]);
            }

            // open & drop
            RecordStorage optFile = new RecordStorage("kbd");
            optFile.open();
            optFile.reset();
            optFile.append(newOpt.getData());
            optFile.close();
        }

        return;
    }

    /**
     * To be called after the configuration is done
     */
    public abstract void onChoiceDone();

    /**
     * Further callback to be implemented by subclasses
     */
    public abstract void onRestart();

}
