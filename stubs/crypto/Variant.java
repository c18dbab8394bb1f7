// Stand-in for the crypto library's output-prefix variants of an AES-CTR-HMAC key.
package crypto;

public enum Variant {
    NO_PREFIX, ZERO_PREFIX, ONE_PREFIX
}
