/*
 * Gives the two constants codes 0 and 1, and maps a code back by scanning all constants.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_CRYPT_e_Op implements IEnums
{
    ENCRYPTION(0),
    DECRYPTION(1);

    /**
     * Checks values() in declaration order and returns the first match; any code other than 0 or 1
     * returns null.
     */
    public static GEDI_CRYPT_e_Op valueOf(int code)
    {
        for (GEDI_CRYPT_e_Op op : GEDI_CRYPT_e_Op.values())
        {
            if (op.getValue() == code)
            {
                return op;
            }
        }

        return null;
    }

    private final int code;

    GEDI_CRYPT_e_Op(int value)
    {
        code = value;
    }

    public @Override
    int getValue()
    {
        return code;
    }
}
