/*
 * Associates each constant with a value of 8, 16, 24 or 32, returned through getValue.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_KMS_e_KEYTYPE_LENGTH implements IEnums
{
    DES(8),
    TRIDES16(16),
    TRIDES24(24),
    DUKPTDES8(8),
    DUKPT3DES16(16),
    DUKPT3DES24(24),
    AES16(16),
    AES32(32);

    /**
     * Several constants share a value, for example DES and DUKPTDES8 both hold 8, so the value
     * alone cannot identify a constant.
     */
    private final int code;

    GEDI_KMS_e_KEYTYPE_LENGTH(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
