/*
 * Numbers read results 0 to 8, with SUCCESS at 0, and converts a number back to its constant by
 * linear search.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_MSR_e_Status implements IEnums
{
    SUCCESS(0),
    STX_NOT_FOUND(1),
    NO_DATA(2),
    BUF_OVERFLOW(3),
    ETX_NOT_FOUND(4),
    LRC_NOT_FOUND(5),
    LRC_ERR(6),
    UNKNOWN_CHAR(7),
    ABSENT_TRACK(8);

    /**
     * Returns null for codes outside 0 to 8, so a caller expecting a status must handle null
     * separately from the listed errors.
     */
    public static GEDI_MSR_e_Status valueOf(int code)
    {
        for (GEDI_MSR_e_Status msrStatus : GEDI_MSR_e_Status.values())
        {
            if (msrStatus.getValue() == code)
            {
                return msrStatus;
            }
        }

        return null;
    }

    private int code;

    GEDI_MSR_e_Status(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
