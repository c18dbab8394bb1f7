/*
 * Pairs each constant with an integer code and offers a reverse lookup from code to constant
 * through a map that is filled once when the enum class initializes.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

public enum GEDI_CL_e_ISO_Type implements IEnums
{
    A_3(0),
    A_4(1),
    B(2),
    ERR(255);

    private static final Map<Integer, GEDI_CL_e_ISO_Type> byCode = new HashMap<Integer, GEDI_CL_e_ISO_Type>();

    static
    {
        for (GEDI_CL_e_ISO_Type iso : GEDI_CL_e_ISO_Type.values())
        {
            byCode.put(iso.getValue(), iso);
        }
    }

    /**
     * Returns null for any code not listed, such as 3, while 255 yields ERR.
     */
    public static GEDI_CL_e_ISO_Type valueOf(int code)
    {
        return byCode.get(code);
    }

    private final int code;

    GEDI_CL_e_ISO_Type(int value)
    {
        code = value;
    }

    public @Override
    int getValue()
    {
        return code;
    }
}
