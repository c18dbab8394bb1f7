/*
 * Associates RESET with code 0 and POWEROFF with code 1, returned by getValue; no reverse lookup
 * is provided.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_KBD_e_PowerKeyMode implements IEnums 
{
    RESET(0),
    POWEROFF(1);

    private final int code;

    GEDI_KBD_e_PowerKeyMode(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }
}
