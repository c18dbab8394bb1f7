/*
 * Contact smart card contract in which every call names a slot. ResetEMV and WarmResetEMV take a
 * voltage and return reset info with the ATR. SendAPDU sends command bytes and returns response
 * bytes. Status reports on the slot, and PowerOff takes the slot alone.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Status;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_SMART_st_ResetInfo;

public interface ISMART {
    void PowerOff(GEDI_SMART_e_Slot slot) throws GediException;
    GEDI_SMART_st_ResetInfo ResetEMV(GEDI_SMART_e_Slot slot, GEDI_SMART_e_Voltage voltage) throws GediException;
    byte[] SendAPDU(GEDI_SMART_e_Slot slot, byte[] apdu) throws GediException;
    GEDI_SMART_e_Status Status(GEDI_SMART_e_Slot slot) throws GediException;
    GEDI_SMART_st_ResetInfo WarmResetEMV(GEDI_SMART_e_Slot slot, GEDI_SMART_e_Voltage voltage) throws GediException;
}
