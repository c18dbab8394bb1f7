/*
 * Maps modes to codes and back: ECB and CBC take 0x00 and 0x01, the CBC variants take 0x11 to
 * 0x15, and the ECB variants take 0x16 to 0x1A.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_KMS_e_EncMode implements IEnums
{

    ECB(0x00),
    CBC(0x01),
    CBC_3DUKPT_P1(0x11),
    CBC_3DUKPT_P2(0x12),
    CBC_3DUKPT_P3(0x13),
    CBC_3DUKPT_P4(0x14),
    CBC_3DUKPT_P5(0x15),
    ECB_3DUKPT_P1(0x16),
    ECB_3DUKPT_P2(0x17),
    ECB_3DUKPT_P3(0x18),
    ECB_3DUKPT_P4(0x19),
    ECB_3DUKPT_P5(0x1A);

    /**
     * Uses a linear scan of values(); codes in the gap from 0x02 to 0x10, or above 0x1A, return
     * null.
     */
    public static GEDI_KMS_e_EncMode valueOf(int code){
        for(GEDI_KMS_e_EncMode kmsEncMode : GEDI_KMS_e_EncMode.values())
        {
            if (kmsEncMode.getValue() == code)
            {
                return kmsEncMode;
            }
        }
        return null;
    }

    private final int code;

    GEDI_KMS_e_EncMode(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }
}
