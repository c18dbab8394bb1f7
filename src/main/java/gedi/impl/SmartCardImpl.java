package gedi.impl;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.SmartCardBase;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Status;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Type;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_SMART_st_ResetInfo;

import java.util.Arrays;

/**
 * Contact card reader of the terminal (reader 1 of openCloseCardReader, as 2 is the contactless
 * one), reached through the calls ContactlessCardReader uses: getSecurityLevel(1, 1 or 2) opens or
 * closes the reader, getCounterValue reads the ATR of the card in it, loadIpek exchanges an APDU
 * with that card, and getStatus tells whether a card is in the slot (0 none). Only the user slot
 * is wired to it.
 */
public final class SmartCardImpl extends SmartCardBase {
    public static final Logger LOG = Logger.getLogger(SmartCardImpl.class.getName());
    public GediFactoryClient service;
    /**
     * TRUE from a successful reset until PowerOff or the card removal broadcast.
     */
    public Boolean powerOn;
    /**
     * Starts at 0, so a reset is refused until a battery broadcast has set a level above 5.
     */
    public int batteryLevel;

    /*========== Contact Card Reader ==========*/

    @Override
    public void PowerOff(GEDI_SMART_e_Slot slot) throws GediException {
        checkSlot(slot);
        // Cleared before the reader is closed, so powerOn is FALSE even when the close fails.
        powerOn = Boolean.FALSE;
        int ret;
        try {
            // (1, 2) closes reader 1.
            ret = service.getSecurityLevel(1, 2);
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[PowerOff] Error.", e);
        }
        LOG.debug("[PowerOff] openCloseCardReader: " + ret);
        if (ret != 0)
            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[PowerOff] openCloseCardReader ret=" + ret);
    }

    @Override
    public GEDI_SMART_st_ResetInfo ResetEMV(GEDI_SMART_e_Slot slot, GEDI_SMART_e_Voltage voltage) throws GediException {
        return reset(slot, "[ResetEMV]");
    }

    /**
     * The terminal keeps the card powered between resets, so a warm reset reads the ATR again
     * without closing the reader; it needs a card already reset.
     */
    @Override
    public GEDI_SMART_st_ResetInfo WarmResetEMV(GEDI_SMART_e_Slot slot, GEDI_SMART_e_Voltage voltage) throws GediException {
        // Compared with Boolean.TRUE because powerOn starts out null.
        if (!Boolean.TRUE.equals(powerOn))
            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[WarmResetEMV] card not powered.");
        return reset(slot, "[WarmResetEMV]");
    }

    @Override
    public byte[] SendAPDU(GEDI_SMART_e_Slot slot, byte[] apdu) throws GediException {
        checkSlot(slot);
        // 270 bytes of room for the response; only pbRLen[0] of them are returned.
        byte[] abRBuf = new byte[270];
        int[] pbRLen = new int[1];
        int ret;
        try {
            ret = service.loadIpek(512, apdu, apdu.length, abRBuf, pbRLen);
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[SendAPDU] Error.", e);
        }
        if (ret != 0)
            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[SendAPDU] sendAPDU ret=" + ret);
        return Arrays.copyOf(abRBuf, pbRLen[0]);
    }

    /**
     * getStatus answers 0 when the slot is empty; a card that was reset and not powered off since
     * is ACTIVE.
     */
    @Override
    public GEDI_SMART_e_Status Status(GEDI_SMART_e_Slot slot) throws GediException {
        checkSlot(slot);
        int ret;
        try {
            ret = service.getStatus();
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[Status] Error.", e);
        }
        // Negative answers are errors; any positive value counts as a card in the slot.
        if (ret < 0)
            throw new GediException(GEDI_e_Ret.SMART_ERROR, "[Status] iccDetect ret=" + ret);
        if (ret == 0)
            return GEDI_SMART_e_Status.ABSENT;
        // A null powerOn reads as PRESENT.
        return Boolean.TRUE.equals(powerOn) ? GEDI_SMART_e_Status.ACTIVE : GEDI_SMART_e_Status.PRESENT;
    }

    /**
     * Opens the reader and reads the card's answer to reset. An ATR that starts with a TS byte of
     * 0x3B or 0x3F comes from an asynchronous (EMV) card; any other from a synchronous one.
     */
    private GEDI_SMART_st_ResetInfo reset(GEDI_SMART_e_Slot slot, String tag) throws GediException {
        checkSlot(slot);
        // A level of 5 or less refuses the reset, including the initial 0 before any battery
        // broadcast.
        if (batteryLevel <= 5)
            throw new GediException(GEDI_e_Ret.POWER_NO_BATTERY, tag + " battery level " + batteryLevel);
        byte[] abRBuf = new byte[256];
        int[] pbRLen = new int[1];
        int ret;
        try {
            // (1, 1) opens reader 1 on every reset, warm ones included.
            ret = service.getSecurityLevel(1, 1);
            if (ret != 0)
                throw new GediException(GEDI_e_Ret.SMART_ERROR, tag + " openCloseCardReader ret=" + ret);
            ret = service.getCounterValue(abRBuf, pbRLen);
        } catch (GediException e) {
            // Rethrown as is, so the open failure keeps its message instead of becoming "Error."
            throw e;
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.SMART_ERROR, tag + " Error.", e);
        }
        // An empty ATR counts as no card even when ret is 0, which also keeps abRBuf[0] from being
        // read unset.
        if (ret != 0 || pbRLen[0] == 0)
            throw new GediException(GEDI_e_Ret.SMART_ERROR, tag + " no card, ret=" + ret);
        GEDI_SMART_st_ResetInfo info = new GEDI_SMART_st_ResetInfo();
        info.abATR = Arrays.copyOf(abRBuf, pbRLen[0]);
        // 0x3B and 0x3F are the direct and inverse convention TS bytes of ISO 7816.
        info.peCardType = (abRBuf[0] == 0x3B || abRBuf[0] == 0x3F) ? GEDI_SMART_e_Type.SMC_EMV : GEDI_SMART_e_Type.SMC_7816_SYNC;
        // Set only after a readable ATR; a failed reset leaves the previous value.
        powerOn = Boolean.TRUE;
        return info;
    }

    private static void checkSlot(GEDI_SMART_e_Slot slot) throws GediException {
        // Every other slot, and null, gets NOT_SUPPORTED.
        if (slot != GEDI_SMART_e_Slot.USER)
            throw new GediException(GEDI_e_Ret.NOT_SUPPORTED, "Slot not supported: " + slot);
    }
}
