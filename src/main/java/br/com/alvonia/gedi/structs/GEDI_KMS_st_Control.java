package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;

/**
 * PIN capture settings: timeouts in milliseconds, PIN length limits, whether an empty PIN is
 * accepted, and the callbacks told of each key.
 */
public class GEDI_KMS_st_Control {

    /**
     * Told of each key during PIN capture; testCancel lets the capture ask whether to stop.
     */
    public interface Callbacks {
        void onKeyPress(GEDI_KBD_e_Key key);
        boolean testCancel();
    }

    public int uiEventTimeout;
    public int uiGlobalTimeout;
    public int uiMinPINLen;
    public int uiMaxPINLen;
    public boolean boNullPIN;
    public Callbacks cb;
}
