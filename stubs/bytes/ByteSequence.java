// Stand-in for the crypto library's immutable byte sequence.
package bytes;

public final class ByteSequence {
    public final byte[] data;

    private ByteSequence(byte[] data) {
        this.data = data;
    }

    public static ByteSequence copyOf(byte[] data) {
        return new ByteSequence(data.clone());
    }
}
