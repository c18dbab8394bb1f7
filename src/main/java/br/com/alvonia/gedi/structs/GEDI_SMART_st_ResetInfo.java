package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_SMART_e_Type;

/**
 * Answer to a smart card reset: the ATR and, when known, the card type.
 */
public class GEDI_SMART_st_ResetInfo {
    public byte[] abATR;
    /**
     * May be null when the card type is not known.
     */
    public GEDI_SMART_e_Type peCardType;
}
