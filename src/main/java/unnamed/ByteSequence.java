package unnamed;

/**
 * An immutable string of bytes.
 */
public final class ByteSequence {
    final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        // Copies the array, so later writes to the caller's array do not show here.
        this.bytes = bytes.clone();
    }
}
