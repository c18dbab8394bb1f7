/*
 * Keyboard contract: Set takes the on-screen buttons, and Get takes a timeout and a flag for
 * showing characters and returns a key.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_KBD_st_Info;

public interface IKBD {
    void Set(GEDI_KBD_st_Info info) throws GediException;
    GEDI_KBD_e_Key Get(int timeout, boolean showChars) throws GediException;
}
