/*
 * Maps each constant to a fixed integer code from 0 to 2, read back through getValue; there is no
 * reverse lookup.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_CL_e_ISO_Level implements IEnums
{

	LEVEL_INACTIVE(0),
    LEVEL_14443_3(1),
    LEVEL_14443_4(2);

    private final int code;

    GEDI_CL_e_ISO_Level(int value)
    {
        code = value;
    }

    public @Override int getValue()
    {
        return code;
    }
}
