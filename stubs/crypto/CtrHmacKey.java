// Stand-in for the crypto library's AES-CTR-HMAC AEAD key, built once its parts are checked.
package crypto;

public final class CtrHmacKey {
}
