/*
 * Tests the int-returning helpers on the Gedi base classes. Each test overrides the module method
 * a helper wraps in an anonymous subclass, then checks the status code and the output arrays.
 * Values come back through one-element int arrays and caller-sized byte buffers, so several cases
 * turn on buffer sizes and on null or missing results.
 */
package br.com.alvonia.gedi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYPURPOSE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;
import br.com.alvonia.gedi.enums.GEDI_LED_e_Id;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.structs.GEDI_CL_st_ResetEMVInfo;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Data;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_Tracks;
import br.com.alvonia.gedi.structs.GEDI_SMART_st_ResetInfo;

import java.util.Calendar;

import org.junit.Test;

/** The int status codes that the bases' helpers turn module results into. */
public class GediHelpersTest {

    static GEDI_MSR_st_Tracks tracks(byte[] t1, byte[] t2, byte[] t3) {
        GEDI_MSR_st_Tracks t = new GEDI_MSR_st_Tracks();
        t.abTk1Buf = t1;
        t.abTk2Buf = t2;
        t.abTk3Buf = t3;
        return t;
    }

    /**
     * Read is stubbed to return result, and all three track buffers are 4 bytes long.
     */
    static int readTracks(GEDI_MSR_st_Tracks result, int[] len1) {
        MsrBase msr = new MsrBase() {
            @Override public GEDI_MSR_st_Tracks Read() { return result; }
        };
        return msr.readTracks(new byte[4], len1, new byte[4], new int[1], new byte[4], new int[1]);
    }

    @Test
    public void msrReadTracks() {
        int[] len1 = new int[1];
        // A null Read result gives 10901.
        assertEquals(10901, readTracks(null, len1));
        // A null track 2 gives 10900 even with tracks 1 and 3 present.
        assertEquals(10900, readTracks(tracks(new byte[1], null, new byte[1]), len1));
        // An empty track 2 is accepted, and len1 receives track 1's length of 3, which fits the
        // 4-byte buffer.
        assertEquals(0, readTracks(tracks(new byte[3], new byte[0], new byte[1]), len1));
        assertEquals(3, len1[0]);
    }

    @Test
    public void kmsHelpers() {
        KmsBase kms = new KmsBase() {
            // Only index 1 is present, and keyPresence maps present to 0 and absent to 2.
            @Override public boolean KeyPresenceTest(GEDI_KMS_e_KEYTYPE t, GEDI_KMS_e_KEYPURPOSE p, int i) { return i == 1; }
            @Override public GEDI_KMS_st_Data EncryptData(GEDI_KMS_st_Data in) {
                in.abOutput = new byte[16];
                in.abKSN = new byte[] {9, 9};
                return in;
            }
            @Override public byte[] DUKPTKSNGet(GEDI_KMS_e_KEYTYPE t, GEDI_KMS_e_KEYPURPOSE p, int i) { return new byte[8]; }
        };
        assertEquals(0, kms.keyPresence(0, 0, 1));
        assertEquals(2, kms.keyPresence(0, 0, 2));
        // The 16-byte output does not fit an 8-byte buffer, which gives 12200.
        assertEquals(12200, kms.performOperation(0, 0, 0, 0, null, null, null, new byte[8], new int[1], new byte[2]));
        byte[] ksn = new byte[2];
        int[] outLen = new int[1];
        // With a 16-byte buffer, the output length 16 and the 2-byte KSN are copied out.
        assertEquals(0, kms.performOperation(0, 0, 0, 0, null, null, null, new byte[16], outLen, ksn));
        assertEquals(16, outLen[0]);
        assertArrayEquals(new byte[] {9, 9}, ksn);
        // An 8-byte KSN into a 10-byte buffer also gives 12200.
        assertEquals(12200, kms.dukptKsnGet(0, 0, 0, new byte[10]));
        // saveKey is not overridden, so it returns the 10002 default.
        assertEquals(10002, kms.saveKey(0, 0, 0, new byte[16], new byte[3]));
    }

    @Test
    public void smartResetEmvSlot() {
        SmartCardBase smart = new SmartCardBase() {
            @Override public GEDI_SMART_st_ResetInfo ResetEMV(GEDI_SMART_e_Slot s, GEDI_SMART_e_Voltage v) {
                GEDI_SMART_st_ResetInfo info = new GEDI_SMART_st_ResetInfo();
                info.abATR = new byte[] {0x3B, 0x00};
                return info;
            }
        };
        int[] type = {7};
        int[] atrLen = new int[1];
        // The 2-byte ATR does not fit a 1-byte buffer, which gives 11300.
        assertEquals(11300, smart.resetEmvSlot(0, 0, new byte[1], atrLen, type));
        assertEquals(0, smart.resetEmvSlot(0, 0, new byte[2], atrLen, type));
        // type was preset to 7 and comes back unchanged.
        assertEquals(7, type[0]);
    }

    @Test
    public void renamedOverridesReachTheHelpers() {
        AbstractKeyboard kbd = new AbstractKeyboard() {
            @Override public GEDI_KBD_e_Key Get(int timeout, boolean clear) { return GEDI_KBD_e_Key.NUM5; }
        };
        int[] key = new int[1];
        assertEquals(0, kbd.getKeyCode(key, 100, false));
        // The key NUM5 comes back as code 111.
        assertEquals(111, key[0]);

        AbstractContactless cl = new AbstractContactless() {
            @Override public GEDI_CL_st_ResetEMVInfo ResetEMV() {
                GEDI_CL_st_ResetEMVInfo info = new GEDI_CL_st_ResetEMVInfo();
                info.abATR = new byte[] {1, 2, 3};
                return info;
            }
        };
        int[] len = new int[1];
        // The 3-byte ATR fits a 3-byte buffer exactly.
        assertEquals(0, cl.resetAtrInto(new byte[3], len));
        assertEquals(3, len[0]);
    }

    @Test
    public void ledNonZeroStatusIsOn() {
        boolean[] on = new boolean[1];
        LedBase led = new LedBase() {
            @Override public void Set(GEDI_LED_e_Id id, boolean value) { on[0] = value; }
        };
        // A status of -1 is nonzero and turns the LED on; the id is passed as the first LED
        // constant's int value.
        assertEquals(0, led.setLedCode(GEDI_LED_e_Id.values()[0].getValue(), (byte) -1));
        assertTrue(on[0]);
    }

    @Test
    public void infoCopyFirmwareVersion() {
        String[] version = {"0123456789012345678901234"};
        AbstractInfo info = new AbstractInfo() {
            @Override public String FirmwareVersionGet() { return version[0]; }
        };
        // The buffer is filled with x so untouched bytes would show; 22 bytes hold at most 21
        // characters plus a zero terminator.
        byte[] buf = new byte[22];
        java.util.Arrays.fill(buf, (byte) 'x');
        assertEquals(0, info.copyFirmwareVersion(buf));
        // Of the 25-char version, only the first 21 characters are copied, followed by a 0 at
        // index 21.
        assertEquals("012345678901234567890", new String(buf, 0, 21));
        assertEquals(0, buf[21]);
        version[0] = null;
        // A null firmware version gives 10500.
        assertEquals(10500, info.copyFirmwareVersion(buf));
    }

    @Test
    public void cryptStatusCodes() {
        AbstractCrypt crypt = new AbstractCrypt() { };
        // A 19-byte output is one byte short of a 20-byte SHA-1 digest, which gives 10300.
        assertEquals(10300, crypt.sha1Into(new byte[3], new byte[19]));
        assertEquals(10300, crypt.desCrypt(null, new byte[5], 0, 5, new byte[8], 0, 8, new byte[8]));
        // 2^3 mod 0x00FB is 8, padded to the 2-byte modulus.
        byte[] out = new byte[2];
        assertEquals(0, crypt.rsaCryptInto(new byte[] {0, (byte) 0xFB}, new byte[] {3}, new byte[] {2}, out));
        assertArrayEquals(new byte[] {0, 8}, out);
    }

    @Test
    public void clockFields() {
        AbstractClock clock = new AbstractClock() { };
        // Each field comes back in a one-byte array.
        byte[] y = new byte[1], mo = new byte[1], d = new byte[1], h = new byte[1], mi = new byte[1], s = new byte[1], w = new byte[1];
        Calendar now;
        // Read again if the day changed during the call.
        do {
            now = Calendar.getInstance();
            assertEquals(0, clock.getRtcFields(y, mo, d, h, mi, s, w));
        } while (now.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        // The year byte holds the year minus 2000. The month is 1-based and the weekday is 0 for
        // Sunday, because Calendar counts months from 0 and days from 1 for Sunday.
        assertEquals(now.get(Calendar.YEAR) - 2000, y[0]);
        assertEquals(now.get(Calendar.MONTH) + 1, mo[0]);
        assertEquals(now.get(Calendar.DAY_OF_WEEK) - 1, w[0]);
        // Without a Context the time cannot be set.
        assertEquals(10200, clock.setRtcFields((byte) 24, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 1));
    }
}
