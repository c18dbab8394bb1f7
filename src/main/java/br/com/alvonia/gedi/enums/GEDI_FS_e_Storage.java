/*
 * Attaches codes 0 to 3 to the four constants; getValue exposes the code, and no code-to-constant
 * lookup exists.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_FS_e_Storage implements IEnums
{
    PRIVATE(0),
    PUBLIC(1),
    USB_DISK(2),
    SD_CARD(3);

    private int code;

    GEDI_FS_e_Storage(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
