/*
 * Gives LEFT, CENTER and RIGHT codes 0, 1 and 2, and maps a code back by scanning the constants.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_PRNTR_e_Alignment implements IEnums
{
    LEFT(0),
    CENTER(1),
    RIGHT(2);

    /**
     * A code such as 3 or -1 returns null.
     */
    public static GEDI_PRNTR_e_Alignment valueOf(int code)
    {
        for (GEDI_PRNTR_e_Alignment align : GEDI_PRNTR_e_Alignment.values())
        {
            if (align.getValue() == code)
            {
                return align;
            }
        }

        return null;
    }

    private int code;

    GEDI_PRNTR_e_Alignment(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
