// Stand-in for the crypto library's AES-CTR-HMAC AEAD parameters.
package crypto;

public final class CtrHmacParameters {
    public final int aesKeySize;
    public final int hmacKeySize;
    public final Variant variant;

    public CtrHmacParameters(int aesKeySize, int hmacKeySize, Variant variant) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.variant = variant;
    }
}
