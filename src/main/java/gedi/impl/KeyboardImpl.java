/*
 * Provides a touch keypad by wiring each supplied button to a KeyClickListener that writes
 * pressedKey, then lets callers poll for the last key. Set must run before Get can see any key.
 * Get waits up to timeout milliseconds in 50 ms steps and consumes the key it returns, leaving
 * NONE behind.
 */
package gedi.impl;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.AbstractKeyboard;
import br.com.alvonia.gedi.KeyboardButtons;
import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_KBD_st_Info;

public final class KeyboardImpl extends AbstractKeyboard {
    public static final Logger log = Logger.getLogger(KeyboardImpl.class.getName());
    public KeyboardButtons buttons;
    /**
     * Written by click handlers and read in Get's loop, hence volatile. NONE means no key is
     * waiting.
     */
    public volatile GEDI_KBD_e_Key pressedKey;


    @Override
    public final void Set(GEDI_KBD_st_Info info) {
        buttons = new KeyboardButtons(info);
        log.debug("[Set] This: " + this + " " + System.identityHashCode(this) + "\n" + "Buttons: " + buttons.describe());
        // Resets pending input, so a key pressed before this Set call is not reported.
        pressedKey = GEDI_KBD_e_Key.NONE;
        // The listener index is not the digit: btn0 gets 4 and btn9 gets 0 to match
        // KeyClickListener's switch, and btn8's 12 falls to that switch's default.
        buttons.btn0.setOnClickListener(new KeyClickListener(this, 4));
        buttons.btn1.setOnClickListener(new KeyClickListener(this, 5));
        buttons.btn2.setOnClickListener(new KeyClickListener(this, 6));
        buttons.btn3.setOnClickListener(new KeyClickListener(this, 7));
        buttons.btn4.setOnClickListener(new KeyClickListener(this, 8));
        buttons.btn5.setOnClickListener(new KeyClickListener(this, 9));
        buttons.btn6.setOnClickListener(new KeyClickListener(this, 10));
        buttons.btn7.setOnClickListener(new KeyClickListener(this, 11));
        buttons.btn8.setOnClickListener(new KeyClickListener(this, 12));
        buttons.btn9.setOnClickListener(new KeyClickListener(this, 0));
        buttons.btnEnter.setOnClickListener(new KeyClickListener(this, 1));
        buttons.btnCancel.setOnClickListener(new KeyClickListener(this, 2));
        buttons.btnClear.setOnClickListener(new KeyClickListener(this, 3));
    }

    @Override
    public final GEDI_KBD_e_Key Get(int timeout, boolean clear) throws GediException {
        if (clear) {
            pressedKey = GEDI_KBD_e_Key.NONE;
        }
        // With clear set, an older pending key is dropped first. A timeout of 0 or less skips
        // waiting and returns whatever key is pending. With a timeout of 200 and no press, the
        // loop sleeps about four times and then returns NONE.
        if (timeout > 0) {
            try {
                long time = System.currentTimeMillis();
                while (pressedKey == GEDI_KBD_e_Key.NONE && System.currentTimeMillis() - time < timeout) {
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                throw new GediException(GEDI_e_Ret.SYS_ERROR, "[Get] Error.", e);
            }
        }
        // The key is copied before the field is reset, so each key is returned once and the next
        // Get starts from NONE.
        GEDI_KBD_e_Key keyTemp = pressedKey;
        pressedKey = GEDI_KBD_e_Key.NONE;
        return keyTemp;
    }
}
