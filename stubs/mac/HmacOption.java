// Stand-in for the crypto library's HMAC hash types and output-prefix variants.
package mac;

public enum HmacOption {
    SHA1, SHA224, SHA256, SHA384, SHA512, TINK, CRUNCHY, LEGACY, NO_PREFIX
}
