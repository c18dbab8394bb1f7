package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * Kind of card answering a smart card reset.
 */
public enum GEDI_SMART_e_Type implements IEnums
{
    SMC_EMV(0),
    /**
     * Code 1 has no constant, so valueOf(1) returns null.
     */
    SMC_7816_SYNC(2);

    /**
     * Returns null for a code that no constant carries.
     */
    public static GEDI_SMART_e_Type valueOf(int code)
    {
        // A linear scan over the constants, since the codes are not contiguous.
        for (GEDI_SMART_e_Type type : GEDI_SMART_e_Type.values())
        {
            if (type.getValue() == code)
            {
                return type;
            }
        }

        return null;
    }

    private final int code;

    GEDI_SMART_e_Type(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
