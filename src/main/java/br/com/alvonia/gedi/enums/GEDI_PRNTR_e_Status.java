/*
 * Pairs each printer status with a code from 0 to 3 and resolves codes back to constants through a
 * map filled at class initialization.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

public enum GEDI_PRNTR_e_Status implements IEnums
{
    OK(0),
    OVERHEAT(1),
    OUT_OF_PAPER(2),
    UNKNOWN_ERROR(3);

    private static final Map<Integer, GEDI_PRNTR_e_Status> byCode = new HashMap<Integer, GEDI_PRNTR_e_Status>();

    static
    {
        for (GEDI_PRNTR_e_Status status : GEDI_PRNTR_e_Status.values())
        {
            byCode.put(status.getValue(), status);
        }
    }

    /**
     * The int is boxed for the lookup; codes other than 0 to 3 return null, not UNKNOWN_ERROR.
     */
    public static GEDI_PRNTR_e_Status valueOf(int code)
    {
        return byCode.get(code);
    }

    private final int code;

    GEDI_PRNTR_e_Status(int value)
    {
        code = value;
    }

    public @Override int getValue()
    {
        return code;
    }
}
