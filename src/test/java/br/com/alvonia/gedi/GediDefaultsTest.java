/*
 * Builds a GEDI that overrides nothing and checks each default module. Some methods throw
 * GediException with NOT_AVAILABLE or NOT_SUPPORTED, the int helpers return 10002, and a few fall
 * back to working values from the platform or to plain defaults.
 */
package br.com.alvonia.gedi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Build;

import java.util.TimeZone;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A GEDI that overrides nothing hands out the Gedi* modules with their defaults. */
@RunWith(RobolectricTestRunner.class)
public class GediDefaultsTest {

    /**
     * Lets the lambdas below throw the checked GediException.
     */
    interface Call { void run() throws GediException; }

    static void assertFails(GEDI_e_Ret expected, Call call) {
        try {
            call.run();
            // fail throws an AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            fail("expected " + expected);
        } catch (GediException e) {
            // Error codes are enum constants, so they are compared by identity.
            assertSame(expected, e.getErrorCode());
        }
    }

    @Test
    public void plainGediGetsHolderDefaults() throws Exception {
        GEDI gedi = new GEDI() { };

        // The default audio module keeps a reference to the GEDI that made it.
        assertSame(gedi, ((GediAudio) gedi.getAUDIO()).gedi);
        assertFails(GEDI_e_Ret.NOT_AVAILABLE, () -> gedi.getAUDIO().Beep());
        assertFails(GEDI_e_Ret.NOT_AVAILABLE, () -> gedi.EnterEng("x"));
        assertFails(GEDI_e_Ret.NOT_AVAILABLE, () -> gedi.getPRNTR().Init());
        assertFails(GEDI_e_Ret.NOT_AVAILABLE, () -> gedi.getPM().ApDelete("p"));
        assertFails(GEDI_e_Ret.NOT_AVAILABLE, () -> gedi.getCLOCK().RTCFGet());
        assertFails(GEDI_e_Ret.NOT_SUPPORTED, () -> gedi.getCL().MF_BlockRead(1));
        assertEquals(10002, ((MsrBase) gedi.getMSR()).readTracks(null, null, null, null, null, null));
        assertEquals(10002, ((KmsBase) gedi.getKMS()).keyPresence(0, 0, 0));
        assertEquals(10002, ((SmartCardBase) gedi.getSMART()).powerOffSlot(0));
        assertEquals(10002, ((LedBase) gedi.getLED()).setLedCode(0, (byte) 1));
        assertEquals(10002, ((AbstractKeyboard) gedi.getKBD()).getKeyCode(new int[1], 0, false));
        // The default clock does not set a time zone.
        assertFalse(gedi.getCLOCK().TimeZoneSet(TimeZone.getDefault()));
        // RNG still returns as many bytes as were asked for.
        assertEquals(8, gedi.getCRYPT().RNG(8).length);
        assertTrue(gedi.getSYS() instanceof SystemBase);

        byte[] name = new byte[20];
        // Writes the device model into the buffer and returns 0; only as many bytes as the model's
        // length are compared.
        assertEquals(0, ((AbstractInfo) gedi.getINFO()).copyProductName(name));
        assertEquals(Build.MODEL, new String(name, 0, Build.MODEL.length()));

        // Pre-filled with 9 so the zero sum shows that parseVersion wrote the defaults.
        int[] major = {9}, minor = {9}, build = {9};
        long[] revision = {9};
        assertEquals(0, gedi.parseVersion(major, minor, build, revision));
        assertEquals(0, major[0] + minor[0] + build[0] + revision[0]);
    }
}
