/*
 * Gives the three memory card types codes 0, 1 and 2 through getValue, with no reverse lookup.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_SMART_e_MemoryCardType implements IEnums
{

    TYPE_44x2(0),
    TYPE_44x6(1),
    TYPE_44x8(2);

private final int code;

    GEDI_SMART_e_MemoryCardType(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
