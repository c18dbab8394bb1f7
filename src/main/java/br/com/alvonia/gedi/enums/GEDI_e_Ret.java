package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * Status codes of the GEDI calls; 0 is success. Module errors sit in blocks of 100 (10200 clock,
 * 10300 crypt, 10500 info, 10900 MSR, 11300 smart card, 11600 contactless, 12100 package manager,
 * 12200 KMS).
 */
public enum GEDI_e_Ret implements IEnums
{
    /** Stands for any code that no constant below carries. */
    UNKNOWN_ERROR(-1),
    OK(0),
    INVALID_PARAMETER(4),
    TIMEOUT(5),
    NOT_SUPPORTED(11),
    CARD_REMOVED(43),
    /**
     * This code lies outside the hundred-blocks of the modules.
     */
    NOT_AVAILABLE(10002),
    AUDIO_ERROR(10100),
    CLOCK_ERROR(10200),
    CRYPT_ERROR(10300),
    INFO_ERROR(10500),
    MSR_ERROR(10900),
    MSR_NO_DATA(10901),
    PRNTR_ERROR(11200),
    PRNTR_NOT_READY(11201),
    PRNTR_OUT_OF_PAPER(11202),
    PRNTR_OVERHEAT(11203),
    SMART_ERROR(11300),
    SYS_ERROR(11400),
    CL_ERROR(11600),
    CL_GENERIC_ERROR(11601),
    CL_COLLISION(11602),
    CL_MF_ERROR(11610),
    CL_MF_AUTHENTICATE(11611),
    PM_ERROR(12100),
    PM_PACKAGE_NOT_FOUND(12101),
    PM_INVALID_FILE(12102),
    /**
     * By its number, this code falls inside the package manager's 12100 block.
     */
    POWER_NO_BATTERY(12110),
    KMS_ERROR(12200),
    KMS_INVALID_KEY(12201),
    KMS_KEY_UPDATE_ERROR(12202),
    KMS_USER_CANCELLED(12214),
    KMS_PIN_BYPASS(12215);

    /**
     * Returns null for a code that no constant carries.
     */
    public static GEDI_e_Ret valueOf(int code)
    {
        // An unmatched code gives null, not UNKNOWN_ERROR, so callers must map null themselves.
        // Only -1 gives UNKNOWN_ERROR.
        for (GEDI_e_Ret ret : GEDI_e_Ret.values())
        {
            if (ret.getValue() == code)
            {
                return ret;
            }
        }

        return null;
    }

    private final int code;

    GEDI_e_Ret(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
