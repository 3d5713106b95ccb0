/*
 * Wraps a byte array; the constructor stores the reference without copying.
 */
package app.fingerprint;

public class BytePayload {
    public final byte[] bytes;

    public BytePayload(byte[] bytes) {
        this.bytes = bytes;
    }
}
