/*
 * Checks the contact reader through both GEDI layers. ISMART throws GediException, while the flat
 * GediNative calls return the error as an int and write their results into the caller's arrays.
 * Cards are inserted into the Terminal as chips that have an ATR and an APDU responder lambda.
 * Each test follows one card from present through reset and APDUs to power-off or removal, so the
 * order of the calls matters.
 */
package gedi.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.GediNative;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Status;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Type;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ISMART;
import example.Terminal;
import wangpos.sdk4.base.Card;

/** The contact card reader through GEDI on the stand-in terminal. */
@RunWith(RobolectricTestRunner.class)
public class SmartCardTest {
    private static final GEDI_SMART_e_Slot USER = GEDI_SMART_e_Slot.USER;
    /**
     * The EMV card's ATR; ResetEMV must return it byte for byte.
     */
    private static final byte[] ATR = {0x3B, 0x65, 0x00, 0x00, (byte) 0x9C, 0x11, 0x01, 0x01, 0x03};
    private Terminal terminal;
    private ISMART smart;

    @Before
    public void setUp() throws Exception {
        terminal = new Terminal(RuntimeEnvironment.getApplication());
        terminal.start();
        smart = GEDI.getInstance().getSMART();
    }

    /**
     * Like Runnable but allowed to throw, so checked GEDI calls fit in a lambda.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only when the call throws GediException with the expected code; a normal return
     * fails, and other exceptions propagate to the test.
     */
    private static void assertFails(GEDI_e_Ret expected, Call call) throws Exception {
        try {
            call.run();
            fail("expected " + expected);
        } catch (GediException e) {
            assertEquals(expected, e.getErrorCode());
        }
    }

    @Test
    public void contactCardIsResetAnswersApdusAndIsPoweredOff() throws Exception {
        // The responder echoes the instruction byte followed by 90 00, so each reply shows which
        // command reached the card.
        terminal.insert(Card.chip(0, new byte[0], ATR, apdu -> new byte[] {apdu[1], (byte) 0x90, 0}));
        assertEquals(GEDI_SMART_e_Status.PRESENT, smart.Status(USER));
        assertArrayEquals(ATR, smart.ResetEMV(USER, null).abATR);
        assertEquals(GEDI_SMART_e_Type.SMC_EMV, smart.WarmResetEMV(USER, null).peCardType);
        // After a reset the slot reads ACTIVE instead of PRESENT.
        assertEquals(GEDI_SMART_e_Status.ACTIVE, smart.Status(USER));
        assertArrayEquals(new byte[] {(byte) 0xA4, (byte) 0x90, 0}, smart.SendAPDU(USER, new byte[] {0, (byte) 0xA4, 4, 0}));
        assertEquals(1, terminal.base.contact.apdus.size());
        smart.PowerOff(USER);
        // PowerOff clears readers[1].
        assertFalse(terminal.base.readers[1]);
        assertEquals(GEDI_SMART_e_Status.PRESENT, smart.Status(USER));
        // The card is powered off but still inserted, so the status is PRESENT again and APDUs
        // fail with SMART_ERROR.
        assertFails(GEDI_e_Ret.SMART_ERROR, () -> smart.SendAPDU(USER, new byte[] {0, (byte) 0xB0, 0, 0}));
        // SAM_1 is not handled and gives NOT_SUPPORTED.
        assertFails(GEDI_e_Ret.NOT_SUPPORTED, () -> smart.ResetEMV(GEDI_SMART_e_Slot.SAM_1, null));
    }

    @Test
    public void flatCallsAndCardRemoval() throws Exception {
        // A memory card's ATR; the reset types the card as SMC_7816_SYNC rather than EMV.
        byte[] memoryAtr = {(byte) 0xA2, 0x13, 0x10, (byte) 0x91};
        terminal.insert(Card.chip(0, new byte[0], memoryAtr, apdu -> new byte[] {0x6A, (byte) 0x82}));
        GediNative flat = terminal.gedi.gediNative;
        byte[] atr = new byte[32], resp = new byte[8];
        // type starts at -1, so the assertion below proves that the call wrote it.
        int[] len = new int[1], type = {-1}, status = new int[1];
        assertEquals(0, flat.SMART_ResetEMV(USER.getValue(), 0, atr, len, type));
        assertEquals(memoryAtr.length, len[0]);
        assertEquals(GEDI_SMART_e_Type.SMC_7816_SYNC.getValue(), type[0]);
        // The two-byte reply 6A 82 sets len to 2.
        assertEquals(0, flat.SMART_SendAPDU(USER.getValue(), new byte[] {0, (byte) 0xA4, 0, 0}, 4, resp, len));
        assertEquals(2, len[0]);
        assertEquals(0x6A, resp[0]);
        assertEquals(0, flat.SMART_Status(USER.getValue(), status));
        assertEquals(GEDI_SMART_e_Status.ACTIVE.getValue(), status[0]);
        // Removal turns an ACTIVE card to ABSENT; a warm reset then fails, but PowerOff still
        // returns 0.
        terminal.removeContact();
        assertEquals(0, flat.SMART_Status(USER.getValue(), status));
        assertEquals(GEDI_SMART_e_Status.ABSENT.getValue(), status[0]);
        assertEquals(GEDI_e_Ret.SMART_ERROR.getValue(), flat.SMART_WarmResetEMV(USER.getValue(), 0, atr, len, type));
        assertEquals(0, flat.SMART_PowerOff(USER.getValue()));
    }
}
