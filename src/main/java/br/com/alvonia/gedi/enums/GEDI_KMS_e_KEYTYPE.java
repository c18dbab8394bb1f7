/*
 * Numbers the key types 0x00 to 0x05 and maps a number back to its constant by linear search.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_KMS_e_KEYTYPE implements IEnums
{
    DES(0x00),
    TDES(0x01),
    DUKPT_DES(0x02),
    DUKPT_TDES(0x03),
    AES(0x04),
    RSA(0x05);

    /**
     * A code of 0x04 returns AES; 6, or any negative code, matches nothing and returns null.
     */
    public static GEDI_KMS_e_KEYTYPE valueOf(int code){
        for(GEDI_KMS_e_KEYTYPE kmsKeyType : GEDI_KMS_e_KEYTYPE.values())
        {
            if (kmsKeyType.getValue() == code)
            {
                return kmsKeyType;
            }
        }
        return null;
    }

    private final int code;

    GEDI_KMS_e_KEYTYPE(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
