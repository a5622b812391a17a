package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * RecordStorage class: makes using RMS a bit easier
 */
public final class RecordStorage
{

    /**
     * Record store object (private)
     */
    private RecordStore store = null;

    /**
     * Name of the record store (private)
     */
    private String name;

    /**
     * Creates a RecordStorage object with the selected name
     * @param newName Name of the RecordStorage file
     */
    public RecordStorage(String newName)
    {
        name = newName;
        return;
    }

    /**
     * Opens and initializes the storage
     *
     * @return 0 on success
     */
    public final int open()
    {
        try
        {
            // Creates the store if it does not exist yet.
            store = RecordStore.openRecordStore(name, true);
            return 0;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Closes the storage
     *
     * @return 0 on success
     */
    public final int close()
    {
        try
        {
            // Calling this before a successful open fails on a null store and returns -1.
            store.closeRecordStore();
            return 0;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Closes and deletes the storage
     *
     * @return 0 on success
     */
    private int delete()
    {

        // close and delete
        try
        {
            store.closeRecordStore();
            // A store is only removed once every open of it is closed.
            RecordStore.deleteRecordStore(name);
            return 0;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Deletes and creates the storage, deleting any previous content
     */
    public final void reset()
    {

        // close, delete and open
        delete();
        // Result codes are ignored; a failed open leaves the store unusable for later calls.
        open();

        return;
    }

    /**
     * Appends a byte array as a new record in the storage
     *
     * @param content New record content
     * @return 0 on success
     */
    public final int append(byte[] content)
    {
        try
        {
            store.addRecord(content, 0, content.length);
            return 0;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Reads the first record in the storage
     *
     * @param Record not used, record 1 is always read
     * @return the String contained in the record
     */
    public final String readText(int Record)
    {
        String s = "";
        byte[] data = null;
        try
        {
            // Any failure, including an empty store, leaves data null, and the result is the empty
            // string.
            data = store.getRecord(1);
        }
        catch (Exception e)
        {
            // do nothing...
        }
        if (data != null)
        {
            for (int i=0; i < data.length; i++)
            {
                // Each byte becomes one char, sign-extended, so only 7-bit text comes back
                // unchanged.
                s = s + (char)data[i];
            }
        }
        return s;
    }

    /**
     * Reads the first record in the storage
     *
     * @param Record not used, record 1 is always read
     * @return the byte array contained in the record
     */
    public final byte[] readBytes(int Record)
    {
        byte[] data = null;
        try
        {
            data = store.getRecord(1);
        }
        catch (Exception e)
        {
            // do nothing...
        }
        // Returns null when record 1 cannot be read.
        return data;
    }
}
