/*
 * Default smart-card module: each typed operation throws NOT_AVAILABLE until a subclass overrides
 * it. The int-based adapters below convert slot and voltage numbers to enums, call the typed
 * methods, and copy results into caller arrays. They return OK, the code carried by a
 * GediException, or SMART_ERROR for any other exception, such as an unknown enum value, a null
 * result or an output array that is too small. This lets native callers work with codes and
 * buffers only.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Status;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Type;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ISMART;
import br.com.alvonia.gedi.structs.GEDI_SMART_st_ResetInfo;

public abstract class SmartCardBase implements ISMART {

    @Override
    public void PowerOff(GEDI_SMART_e_Slot slot) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public GEDI_SMART_st_ResetInfo ResetEMV(GEDI_SMART_e_Slot slot, GEDI_SMART_e_Voltage voltage) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public byte[] SendAPDU(GEDI_SMART_e_Slot slot, byte[] apdu) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public GEDI_SMART_e_Status Status(GEDI_SMART_e_Slot slot) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public GEDI_SMART_st_ResetInfo WarmResetEMV(GEDI_SMART_e_Slot slot, GEDI_SMART_e_Voltage voltage) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * A slot number with no matching enum, or any failure other than GediException, is reported as
     * SMART_ERROR.
     */
    public int powerOffSlot(int slot) {
        try {
            PowerOff(GEDI_SMART_e_Slot.valueOf(slot));
            return GEDI_e_Ret.OK.getValue();
        }
        catch (GediException e) {
            return e.getErrorCode().getValue();
        }
        catch (Exception e) {
            return GEDI_e_Ret.SMART_ERROR.getValue();
        }
    }

    public int resetEmvSlot(int slot, int voltage, byte[] atr, int[] atrLen, int[] typeCard) {
        try {
            GEDI_SMART_st_ResetInfo resetInfo = ResetEMV(
                    GEDI_SMART_e_Slot.valueOf(slot),
                    GEDI_SMART_e_Voltage.valueOf(voltage)
            );

            // The length is written before the copy. A 20-byte ATR into a 16-byte buffer sets
            // atrLen[0] to 20, then arraycopy throws and SMART_ERROR is returned.
            atrLen[0] = resetInfo.abATR.length;
            System.arraycopy(resetInfo.abATR,0,atr,0,resetInfo.abATR.length);
            GEDI_SMART_e_Type cardType = resetInfo.peCardType;
            // With no card type reported, typeCard[0] keeps whatever the caller put there.
            if (cardType != null)
                typeCard[0] = cardType.getValue();
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            return GEDI_e_Ret.SMART_ERROR.getValue();
        }
    }

    public int sendApduSlot(int slot,byte[] ApduIn, int ApduInLen, byte[] ApduOut, int[] ApduOutLen) {
        try {
            byte[] responce = SendAPDU(
                    GEDI_SMART_e_Slot.valueOf(slot),
                    ApduIn
            );
            // As with the ATR, the length is stored first, and a response longer than ApduOut ends
            // in SMART_ERROR.
            ApduOutLen[0] = responce.length;
            System.arraycopy(responce,0,ApduOut,0,responce.length);
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            return GEDI_e_Ret.SMART_ERROR.getValue();
        }
    }

    public int getSlotStatus(int slot, int[] status) {
        try {
            // A null status from the typed call throws on getValue and is reported as SMART_ERROR.
            status[0] = Status(GEDI_SMART_e_Slot.valueOf(slot)).getValue();
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        } catch (Exception e) {
            return GEDI_e_Ret.SMART_ERROR.getValue();
        }
    }

    /**
     * Same copy and error rules as resetEmvSlot, but calls WarmResetEMV.
     */
    public int warmResetEmvSlot(int slot, int voltage, byte[] atr, int[] atrLen, int[] typeCard) {
        try {
            GEDI_SMART_st_ResetInfo resetInfo = WarmResetEMV(
                    GEDI_SMART_e_Slot.valueOf(slot),
                    GEDI_SMART_e_Voltage.valueOf(voltage)
                    );

                atrLen[0] = resetInfo.abATR.length;
                System.arraycopy(resetInfo.abATR,0,atr,0,resetInfo.abATR.length);
                GEDI_SMART_e_Type cardType = resetInfo.peCardType;
                if (cardType != null)
                    typeCard[0] = cardType.getValue();
                return GEDI_e_Ret.OK.getValue();
            } catch (GediException e) {
                return e.getErrorCode().getValue();
            } catch (Exception e) {
                return GEDI_e_Ret.SMART_ERROR.getValue();
            }
    }
}
