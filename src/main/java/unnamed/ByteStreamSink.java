/*
 * Declares open and close, string writes at a long offset, and access to a name and a byte array.
 */
package unnamed;

public interface ByteStreamSink {
    void close();

    byte[] getBytes();

    String getName();

    void open();

    void write(long offset, String data);
}
