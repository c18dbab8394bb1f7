// Stand-in for the crypto library's HMAC parameters.
package mac;

/**
 * Key and tag sizes are not checked here, unlike the library's HMAC parameters builder, which
 * rejects keys shorter than 16 bytes.
 */
public final class HmacParams {
    public final int keySize;
    public final int tagSize;
    public final HmacOption variant;
    public final HmacOption hash;

    public HmacParams(int keySize, int tagSize, HmacOption variant, HmacOption hash) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hash = hash;
    }
}
