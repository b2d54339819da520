package oracle.portlet.utils;

/**
 * A string buffer without synchronization, for building strings within a
 * single thread.
 */
public class SimpleStringBuffer {

    private final StringBuilder mBuffer;

    /**
     * Creates an empty buffer with the given initial capacity.
     * @param capacity the initial capacity
     */
    public SimpleStringBuffer(int capacity) {
        mBuffer = new StringBuilder(capacity);
    }

    /**
     * Appends the given string.
     * @param str the string to append
     * @return this buffer
     */
    public SimpleStringBuffer append(String str) {
        mBuffer.append(str);
        return this;
    }

    public String toString() {
        return mBuffer.toString();
    }

}
