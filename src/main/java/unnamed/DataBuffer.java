package unnamed;

/**
 * DataBuffer class
 *
 * Provides a simple interface to store binary data in a byte array.
 *
 * Use writeXXX functions in the same order as reading functions will be used
 * (also data offsets are not managed, its just random access memory)
 *
 */
public final class DataBuffer
{

    /**
     * Buffer data & size
     */
    private byte[] data;

    /**
     * Buffer first free position
     */
    private int position;

    /**
     * Creates a DataBuffer of 1000 bytes
     *
     * @param maxSize not used
     */
    public DataBuffer(int maxSize)
    {

        // initialize buffer
        data = new byte[1000];
        position = 0;

        return;
    }

    /**
     * Writes a string to the buffer
     *
     * @param val String to write
     */
    public final void writeString(String val)
    {
        // Uses the default platform encoding, so the byte count can differ from the char count.
        byte[] s = val.getBytes();

        for (int i = 0; i < s.length; i++)
        {
            data[position + i] = s[i];
        }
        position += s.length;

        return;
    }

    /**
     * Writes an integer to the buffer
     *
     * @param val Value to be written
     */
    public final void writeInt(int val)
    {

        for (int i = 0; i < 4; i++)
        {
            // Writes little-endian: 0x01020304 is stored as 04 03 02 01.
            data[position] = (byte)val; val >>= 8; position++;
        }

        return;
    }

    /**
     * Reads an integer from the buffer
     *
     * @return Read value
     */
    public final int readInt()
    {
        long i = 0;

        // reverse order
        for (int n = position+3; n >= position; n--)
        {
            i <<= 8;
            i = i | (data[n] & 0x000000FF);
        }
        position += 4;

        return (int)i;
    }

    /**
     * Loads a new Buffer content
     *
     * @param newData byte array to be loaded
     */
    public final void load(final byte[] newData)
    {
        int newSize;

        // enlarge the byte array if needed
        newSize = newData.length;
        // The array only grows; bytes after a shorter load stay from the earlier content.
        if (newSize > data.length)
        {
            // recreate
            data = new byte[newSize];
        }

        // copy
        for (int i = 0; i < newSize; i++)
        {
            data[i] = newData[i];
        }

        // and done
        position = 0;

        return;
    }

    /**
     * Returns the Buffer content
     *
     * @return the byte array containing buffer data
     */
    public final byte[] getData()
    {
        return data;
    }

}
