/*
 * Associates card-type constants with codes 0 to 7 plus 255, and resolves a code to its constant
 * through a map filled once at class initialization.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

public enum GEDI_CL_e_MF_Type implements IEnums
{
    CLASSIC_1K(0),
    CLASSIC_4K(1),
    ULTRALIGHT(2),
    ULTRALIGHT_C(3),
    ULTRALIGHT_EV1(4),
    MINI(5),
    DESFIRE(6),
    PLUS(7),
    UNKNOWN(255);

    private static final Map<Integer, GEDI_CL_e_MF_Type> byCode = new HashMap<Integer, GEDI_CL_e_MF_Type>();

    static
    {
        for (GEDI_CL_e_MF_Type iso : GEDI_CL_e_MF_Type.values())
        {
            byCode.put(iso.getValue(), iso);
        }
    }

    /**
     * Only exact matches resolve: 255 returns UNKNOWN, but an unlisted code such as 8 returns null
     * rather than UNKNOWN, so callers must check for null.
     */
    public static GEDI_CL_e_MF_Type valueOf(int code)
    {
        return byCode.get(code);
    }

    private final int code;

    GEDI_CL_e_MF_Type(int value)
    {
        code = value;
    }

    public @Override
    int getValue()
    {
        return code;
    }
}
