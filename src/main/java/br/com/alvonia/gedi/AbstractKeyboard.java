/*
 * Keyboard base whose key read fails with NOT_AVAILABLE unless a subclass overrides Get;
 * getKeyCode adapts Get to an int status return.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IKBD;
import br.com.alvonia.gedi.structs.GEDI_KBD_st_Info;

/**
 * Keyboard base in which Set and Get fail by default.
 */
public abstract class AbstractKeyboard implements IKBD {

    @Override
    public void Set(GEDI_KBD_st_Info info) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    public GEDI_KBD_e_Key Get(int timeout, boolean showChars) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    public final int getKeyCode(int[] keyCode, int timeOutmSec, boolean showChar) {
        try {
            // On success keyCode[0] receives the key enum's numeric value; on failure it is left
            // untouched and the error code is returned.
            keyCode[0] = Get(timeOutmSec, showChar).getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        }
        return GEDI_e_Ret.OK.getValue();
    }
}
