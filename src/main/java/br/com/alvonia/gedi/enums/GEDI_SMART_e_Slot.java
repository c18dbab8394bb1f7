/*
 * Numbers USER as 0 and SAM_1 to SAM_4 as 1 to 4, and maps a number back by linear search.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_SMART_e_Slot implements IEnums
{
    USER(0),
    SAM_1(1),
    SAM_2(2),
    SAM_3(3),
    SAM_4(4);

    /**
     * Any number outside 0 to 4 returns null.
     */
    public static GEDI_SMART_e_Slot valueOf(int code)
    {
        for (GEDI_SMART_e_Slot slot : GEDI_SMART_e_Slot.values())
        {
            if (slot.getValue() == code)
            {
                return slot;
            }
        }

        return null;
    }

    private int code;

    GEDI_SMART_e_Slot(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
