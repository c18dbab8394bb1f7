/*
 * Gives ABSENT, PRESENT and ACTIVE codes 0, 1 and 2, and converts a code back by scanning the
 * constants.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_SMART_e_Status implements IEnums
{
    ABSENT(0),
    PRESENT(1),
    ACTIVE(2);

    /**
     * Codes other than 0, 1 or 2 return null.
     */
    public static GEDI_SMART_e_Status valueOf(int code)
    {
        for (GEDI_SMART_e_Status status : GEDI_SMART_e_Status.values())
        {
            if (status.getValue() == code)
            {
                return status;
            }
        }

        return null;
    }

    private int code;

    GEDI_SMART_e_Status(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
