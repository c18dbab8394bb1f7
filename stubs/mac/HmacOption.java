// Stand-in for the crypto library's HMAC hash types and its output-prefix variant TINK.
package mac;

public enum HmacOption {
    SHA1, SHA224, SHA256, SHA384, SHA512, TINK
}
