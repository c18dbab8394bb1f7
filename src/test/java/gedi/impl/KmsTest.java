/*
 * Drives the GEDI KMS calls against the key store in the Terminal's key manager, whose keys, kinds
 * and ksns maps are keyed by names built from key type, purpose and index, such as TDES-DATA-1.
 * Tests place keys either directly with putKey or through saveKey and storeKey. They then check
 * KCVs, the key map, TDES results recomputed with the JDK Cipher, and the flat GediNative calls
 * for a DUKPT PIN block. setUp starts the terminal before fetching the KMS, so the KMS talks to
 * that terminal's services.
 */
package gedi.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.GediNative;
import br.com.alvonia.gedi.KmsBase;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_EncMode;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYPURPOSE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_OP;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Data;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_SaveKey;
import example.Terminal;
import wangpos.sdk4.keymanager.KeyManagerService;

/** KMS through GEDI on the stand-in terminal: keys kept by name, KCV, key map, ciphers, KSN and the flat calls. */
@RunWith(RobolectricTestRunner.class)
public class KmsTest {
    /**
     * A double-length TDES key; every key the tests place has this value, so tdes() can recompute
     * any result.
     */
    private static final byte[] KEY = hex("0123456789ABCDEFFEDCBA9876543210");
    /**
     * The numeric values of the enum constants, as the int-based calls take them.
     */
    private static final int TDES = GEDI_KMS_e_KEYTYPE.TDES.getValue(), DATA = GEDI_KMS_e_KEYPURPOSE.DATA.getValue();
    private Terminal terminal;
    private KmsBase kms;

    @Before
    public void setUp() throws Exception {
        terminal = new Terminal(RuntimeEnvironment.getApplication());
        terminal.start();
        kms = (KmsBase) GEDI.getInstance().getKMS();
    }

    /**
     * Reads two hex digits per byte; an odd trailing digit is ignored.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /**
     * Reference cipher: a null iv selects ECB and any other iv selects CBC, both without padding,
     * so inputs must be multiples of 8 bytes.
     */
    private static byte[] tdes(int mode, byte[] iv, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance(iv == null ? "DESede/ECB/NoPadding" : "DESede/CBC/NoPadding");
        // 24 bytes made of KEY followed again by its first 8 bytes, the K1 K2 K1 form of a
        // double-length key.
        SecretKeySpec k = new SecretKeySpec(hex("0123456789ABCDEFFEDCBA98765432100123456789ABCDEF"), "DESede");
        if (iv == null) c.init(mode, k);
        else c.init(mode, k, new IvParameterSpec(iv));
        return c.doFinal(in);
    }

    /**
     * Writes straight into the key manager's maps, bypassing saveKey and its KCV check; a null ksn
     * leaves no KSN entry.
     */
    private void putKey(String name, int kind, byte[] ksn) {
        terminal.keyManager.keys.put(name, KEY);
        terminal.keyManager.kinds.put(name, kind);
        if (ksn != null) terminal.keyManager.ksns.put(name, ksn);
    }

    @Test
    public void keysAreSavedCheckedAndListedByName() throws Exception {
        // The expected check value comes from the key manager's own kcv().
        byte[] kcv = KeyManagerService.kcv(KEY);
        assertEquals(0, kms.saveKey(TDES, DATA, 1, KEY, kcv));
        assertArrayEquals(KEY, terminal.keyManager.keys.get("TDES-DATA-1"));
        // A check value that does not match the key refuses the save and leaves index 2 empty.
        assertEquals(GEDI_e_Ret.KMS_INVALID_KEY.getValue(), kms.saveKey(TDES, DATA, 2, KEY, new byte[] {1, 2, 3}));
        assertEquals(0, kms.keyPresence(TDES, DATA, 1));
        // keyPresence answers 0 for a stored key and 2 for a missing one.
        assertEquals(2, kms.keyPresence(TDES, DATA, 2));
        assertArrayEquals(kcv, kms.KCVGet(GEDI_KMS_e_KEYTYPE.TDES, GEDI_KMS_e_KEYPURPOSE.DATA, 1));
        try {
            // KCVGet on a missing key throws KMS_ERROR instead of returning an empty value.
            kms.KCVGet(GEDI_KMS_e_KEYTYPE.TDES, GEDI_KMS_e_KEYPURPOSE.DATA, 2);
            fail();
        } catch (GediException e) {
            assertEquals(GEDI_e_Ret.KMS_ERROR, e.getErrorCode());
        }
        kms.storeKey(new GEDI_KMS_st_SaveKey((byte) 0, GEDI_KMS_e_KEYTYPE.DES, GEDI_KMS_e_KEYPURPOSE.PIN, 7, hex("0123456789ABCDEF"), null));
        // This name does not follow the type-purpose-index form and does not appear in the key map
        // below.
        putKey("A0PCLEAR", 8, null);
        List<String> map = new ArrayList<>();
        for (GEDI_KMS_st_SaveKey k : kms.KeyMapGet()) map.add(k.eKeyType + " " + k.eKeyPurpose + " " + k.uiKeyIndex);
        // Only the well-formed names are listed, DES PIN 7 before TDES DATA 1.
        assertEquals(List.of("DES PIN 7", "TDES DATA 1"), map);
    }

    @Test
    public void dataIsCipheredUnderTheNamedKey() throws Exception {
        putKey("TDES-DATA-1", 9, null);
        byte[] plain = hex("4E6F77206973207468652074696D6520");
        byte[] out = new byte[16];
        int[] len = new int[1];
        // ECB encryption of one 16-byte input under index 1: out receives the cipher text, which
        // matches the JDK result, and len[0] receives 16.
        assertEquals(0, kms.performOperation(GEDI_KMS_e_OP.ENCRYPT.getValue(), TDES, 1, GEDI_KMS_e_EncMode.ECB.getValue(),
                plain, null, null, out, len, new byte[10]));
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, null, plain), out);
        assertEquals(16, len[0]);
        byte[] iv = hex("1122334455667788");
        // The structured call decrypts in CBC mode with the given iv; a TDES key carries no KSN,
        // so abKSN comes back null.
        GEDI_KMS_st_Data cbc = kms.EncryptData(new GEDI_KMS_st_Data((byte) 0, GEDI_KMS_e_OP.DECRYPT, GEDI_KMS_e_KEYTYPE.TDES, 1,
                GEDI_KMS_e_EncMode.CBC, plain, null, iv));
        assertArrayEquals(tdes(Cipher.DECRYPT_MODE, iv, plain), cbc.abOutput);
        assertEquals(null, cbc.abKSN);
        // No key is stored at index 9, so the call returns KMS_ERROR.
        assertEquals(GEDI_e_Ret.KMS_ERROR.getValue(), kms.performOperation(0, TDES, 9, 0, plain, null, null, out, len, new byte[10]));
    }

    @Test
    public void flatCallsCaptureADukptPinBlockWithItsKsnAndAbort() throws Exception {
        byte[] ksn = hex("FFFF9876543210E00001");
        // The DUKPT key is stored with a 10-byte KSN that the PIN block call must hand back.
        putKey("DUKPT_TDES-PIN-2", 25, ksn);
        // The PIN that the terminal's PIN entry returns; setting it to null later makes the entry
        // cancelled.
        terminal.base.pin = "4321";
        GediNative flat = terminal.gedi.gediNative;
        byte[] block = new byte[8], blockKsn = new byte[16], dukptKsn = new byte[10];
        // DataLen is the block type: 0x10 is ISO 9564 format 0
        assertEquals(0, flat.KMS_GetPINBlock(GEDI_KMS_e_KEYTYPE.DUKPT_TDES.getValue(), 2, "4111111111111111".getBytes(), 0x10, null, block, blockKsn));
        // Worked example: the PIN field 04 4321 FFFFFFFFFF XOR the PAN field 0000 111111111111
        // (the 12 digits before the check digit) gives 044330EEEEEEEEEE. The block decrypts to it
        // under the stored key as is.
        assertArrayEquals(hex("044330EEEEEEEEEE"), tdes(Cipher.DECRYPT_MODE, null, block));
        // Only the first 10 of the 16 KSN bytes are compared.
        assertArrayEquals(ksn, Arrays.copyOf(blockKsn, 10));
        assertEquals(0, flat.KMS_DUKPTKSNGet(GEDI_KMS_e_KEYTYPE.DUKPT_TDES.getValue(), GEDI_KMS_e_KEYPURPOSE.PIN.getValue(), 2, dukptKsn));
        assertArrayEquals(ksn, dukptKsn);
        terminal.base.pin = null;
        // With no PIN entered the call reports that the user cancelled.
        assertEquals(GEDI_e_Ret.KMS_USER_CANCELLED.getValue(),
                flat.KMS_GetPINBlock(GEDI_KMS_e_KEYTYPE.DUKPT_TDES.getValue(), 2, "4111111111111111".getBytes(), 0x10, null, block, blockKsn));
        assertEquals(0, flat.KMS_Reset());
    }
}
