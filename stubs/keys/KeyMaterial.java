// Stand-in for the crypto library's secret key bytes.
package keys;

import bytes.ByteSequence;

public final class KeyMaterial {
    public final ByteSequence value;

    public KeyMaterial(byte[] key) {
        this.value = ByteSequence.copyOf(key);
    }
}
