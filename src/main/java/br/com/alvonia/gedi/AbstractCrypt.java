/*
 * Software cryptography on the standard Java providers: random bytes, DES or triple DES and AES in
 * ECB mode without padding, SHA-1, and raw RSA by modular exponentiation. Methods returning byte
 * arrays wrap provider errors in a GediException with CRYPT_ERROR. Their int-returning
 * counterparts write into caller buffers, log or print any failure, and return CRYPT_ERROR or OK.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_CRYPT_e_Op;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ICRYPT;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractCrypt implements ICRYPT {

    private static final Logger log = Logger.getLogger(AbstractCrypt.class.getName());

    @Override
    public byte[] RNG(final int dataSize) {
        byte[] auxBuf = new byte[dataSize];
        // A fresh SecureRandom is made on each call; a negative dataSize throws
        // NegativeArraySizeException when the array is created.
        SecureRandom random = new SecureRandom();
        random.nextBytes(auxBuf);
        return auxBuf;
    }

    public byte[] desCryptBytes(GEDI_CRYPT_e_Op method, byte[] key, byte[] data)
        throws GediException {
        int opMode;
        String algo;
        Cipher cipher;
        try {
            opMode = method == GEDI_CRYPT_e_Op.DECRYPTION ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE;
            // Keys longer than 8 bytes select DESede (16 or 24-byte triple DES keys); an 8-byte
            // key selects single DES.
            algo = key.length > 8 ? "DESede" : "DES";
            // With NoPadding the data length must be a multiple of 8, otherwise doFinal fails and
            // CRYPT_ERROR is thrown.
            cipher = Cipher.getInstance(algo + "/ECB/NoPadding");
            cipher.init(opMode, new SecretKeySpec(key, algo));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[DES]", e);
        }
    }

    public byte[] sha1(byte[] data) throws GediException {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            sha.reset();
            sha.update(data);
            return sha.digest();
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[SHA1]", e);
        }
    }

    public int fillRandom(byte[] buffer) {
        // Overwrites the whole buffer in place and returns OK whenever it completes.
        System.arraycopy(RNG(buffer.length), 0, buffer, 0, buffer.length);
        return GEDI_e_Ret.OK.getValue();
    }

    public int sha1Into(byte[] buffer, byte[] output) {
        try {
            byte[] res = sha1(buffer);
            // SHA-1 yields 20 bytes, so output needs at least 20 elements; a shorter one lands in
            // the catch and gives CRYPT_ERROR.
            System.arraycopy(res, 0, output, 0, res.length);
            return GEDI_e_Ret.OK.getValue();
        } catch (Exception e) {
            log.error("[SHA1]", e);
            return GEDI_e_Ret.CRYPT_ERROR.getValue();
        }
    }

    public int desCrypt(GEDI_CRYPT_e_Op method, byte[] key, int keyOff, int keyLen, byte[] data,
        int dataOff, int dataLen, byte[] dataOut) {
        int opMode;
        String algo;
        Cipher cipher;
        SecretKeySpec chave;
        try {
            opMode = method == GEDI_CRYPT_e_Op.DECRYPTION ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE;
            algo = keyLen > 8 ? "DESede" : "DES";
            cipher = Cipher.getInstance(algo + "/ECB/NoPadding");
            // The key is taken from key[keyOff, keyOff+keyLen), and keyLen rather than key.length
            // picks DES or DESede.
            chave = new SecretKeySpec(key, keyOff, keyLen, algo);
            cipher.init(opMode, chave);
            // Output starts at dataOut[0], so dataOut must hold dataLen bytes; dataLen must be a
            // multiple of 8.
            cipher.doFinal(data, dataOff, dataLen, dataOut);

        } catch (Exception e) {
            log.error("[DES]", e);
            return GEDI_e_Ret.CRYPT_ERROR.getValue();
        }
        return GEDI_e_Ret.OK.getValue();
    }

    public int rsaCryptInto(byte[] modulus, byte[] exponent, byte[] data, byte[] dataOut) {
        byte[] buffer;
        try {
            // dataOut must hold modulus.length bytes, because rsaModPow returns a result of
            // exactly that length.
            buffer = rsaModPow(modulus, exponent, data);
            System.arraycopy(buffer, 0, dataOut, 0, buffer.length);
        } catch (Exception e) {
            e.printStackTrace();
            return GEDI_e_Ret.CRYPT_ERROR.getValue();
        }
        return GEDI_e_Ret.OK.getValue();
    }

    public byte[] aesCrypt(GEDI_CRYPT_e_Op method, byte[] key, byte[] data) throws GediException {
        int opMode;
        Cipher cipher;
        SecretKeySpec chave;
        try {
            opMode = method == GEDI_CRYPT_e_Op.DECRYPTION ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE;
            // AES/ECB/NoPadding needs a 16, 24 or 32-byte key and data whose length is a multiple
            // of 16 bytes.
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            chave = new SecretKeySpec(key, "AES");
            cipher.init(opMode, chave);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[AES]", e);
        }
    }

    public byte[] rsaModPow(final byte[] chave_modulus, final byte[] chave_expoent,
        final byte[] data) throws GediException {
        byte[] resRecover;
        byte[] tmp;
        int tmpSize;
        BigInteger Modulus;
        BigInteger Expoent;
        BigInteger modPowResult;
        try {
            tmpSize = chave_modulus.length;
            tmp = new byte[tmpSize];
            Modulus = new BigInteger(1, chave_modulus);
            Expoent = new BigInteger(1, chave_expoent);
            // All three inputs are read as unsigned big-endian numbers, so the result is
            // data^exponent mod modulus.
            modPowResult = new BigInteger(1, data).modPow(Expoent, Modulus);
            resRecover = modPowResult.toByteArray();

            // Fit the result to the modulus length: drop the leading sign byte or left-pad with zeros
            if (resRecover.length > tmpSize) {
                // Example with a 2-byte modulus: a result of 0xFF00 comes back from toByteArray as
                // {0x00,0xFF,0x00}, and copying from index 1 gives {0xFF,0x00}.
                System.arraycopy(resRecover, 1, tmp, 0, tmpSize);
                resRecover = tmp;
            } else if (resRecover.length < tmpSize) {
                // Example: with a 2-byte modulus, a result of 0x05 is right-aligned to
                // {0x00,0x05}.
                System.arraycopy(resRecover, 0, tmp, tmpSize - resRecover.length, resRecover.length);
                resRecover = tmp;
            }
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.CRYPT_ERROR, "[RSA]", e);
        }
        return resRecover;
    }
}
