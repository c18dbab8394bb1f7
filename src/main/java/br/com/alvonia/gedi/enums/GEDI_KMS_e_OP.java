/*
 * Gives ENCRYPT code 0 and DECRYPT code 1.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_KMS_e_OP implements IEnums
{
    ENCRYPT(0x00),
    DECRYPT(0x01);

/**
 * Never returns null: only 0 yields ENCRYPT, and every other code, such as 7, yields DECRYPT.
 */
public static GEDI_KMS_e_OP valueOf(int code){

    return code == ENCRYPT.getValue() ? ENCRYPT : DECRYPT;
}

    private final int code;

    GEDI_KMS_e_OP(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }
}
