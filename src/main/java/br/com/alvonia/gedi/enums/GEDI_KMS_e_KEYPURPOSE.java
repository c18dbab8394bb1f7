/*
 * Gives the purposes codes 0x00 to 0x04 and converts a code back by scanning the constants.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_KMS_e_KEYPURPOSE implements IEnums
{

    PIN(0x00),
    DATA(0x01),
    KEK(0x02),
    SRED(0x03),
    AUTH(0x04);

    /**
     * Returns the matching constant, so 0x02 gives KEK, and returns null for any code outside 0 to
     * 4.
     */
    public static GEDI_KMS_e_KEYPURPOSE valueOf(int code){
        for(GEDI_KMS_e_KEYPURPOSE kmsPurpose : GEDI_KMS_e_KEYPURPOSE.values())
        {
            if (kmsPurpose.getValue() == code)
            {
                return kmsPurpose;
            }
        }
        return null;
    }

    private final int code;

    GEDI_KMS_e_KEYPURPOSE(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
