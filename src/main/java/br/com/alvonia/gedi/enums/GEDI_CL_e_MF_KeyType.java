/*
 * Links KEY_A and KEY_B to codes 0 and 1, and converts a code back to its constant through a map
 * built at class initialization.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

public enum GEDI_CL_e_MF_KeyType implements IEnums
{
    KEY_A(0),
    KEY_B(1);

    private static final Map<Integer, GEDI_CL_e_MF_KeyType> byCode = new HashMap<Integer, GEDI_CL_e_MF_KeyType>();

    /**
     * Runs after all constants exist, so every constant is in byCode before any outside call to
     * valueOf.
     */
    static
    {
        for (GEDI_CL_e_MF_KeyType mfKeyType : GEDI_CL_e_MF_KeyType.values())
        {
            byCode.put(mfKeyType.getValue(), mfKeyType);
        }
    }

    /**
     * Overloads the built-in valueOf(String); the int is boxed for the map lookup, and any code
     * other than 0 or 1 gives null.
     */
    public static GEDI_CL_e_MF_KeyType valueOf(int code)
    {
        return byCode.get(code);
    }

    private final int code;

    GEDI_CL_e_MF_KeyType(int code)
    {
        this.code = code;
    }

    public @Override
    int getValue()
    {
        return code;
    }
}
