/*
 * Carries a GEDI_e_Ret status together with an optional message and cause. Each int constructor
 * funnels into the three-argument int form, which maps the code through toRet.
 */
package br.com.alvonia.gedi.exceptions;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;

/**
 * A failed GEDI call and its status code. A numeric code is mapped to its GEDI_e_Ret; a code that
 * no constant carries becomes UNKNOWN_ERROR.
 */
public class GediException extends Exception {

    private final GEDI_e_Ret errorCode;

    public GediException(GEDI_e_Ret errorCode) {
        this(errorCode, null, null);
    }

    public GediException(GEDI_e_Ret errorCode, String message) {
        this(errorCode, message, null);
    }

    /**
     * The status is stored as given and is not checked for null.
     */
    public GediException(GEDI_e_Ret errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public GediException(int errorCode) {
        this(errorCode, null, null);
    }

    public GediException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public GediException(int errorCode, Throwable cause) {
        this(errorCode, null, cause);
    }

    /**
     * The numeric code is mapped before it is stored, so getErrorCode always returns a constant
     * from the enum.
     */
    public GediException(int errorCode, String message, Throwable cause) {
        this(toRet(errorCode), message, cause);
    }

    /**
     * Example: 10901 becomes MSR_NO_DATA, and 42, which no constant carries, becomes
     * UNKNOWN_ERROR, as does -1.
     */
    private static GEDI_e_Ret toRet(int code) {
        GEDI_e_Ret ret = GEDI_e_Ret.valueOf(code);
        return ret != null ? ret : GEDI_e_Ret.UNKNOWN_ERROR;
    }

    public GEDI_e_Ret getErrorCode() {
        return errorCode;
    }
}
