/*
 * Turns a click on one on-screen keypad button into a key value stored in the keyboard's
 * pressedKey, which KeyboardImpl.Get polls. The index picks the key: 0 is NUM9, 1 to 3 are ENTER,
 * CANCEL and CLEAR, and 4 to 11 are NUM0 to NUM7. Any other value, such as the 12 that
 * KeyboardImpl passes, gives NUM8.
 */
package gedi.impl;

import android.view.View;

import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;

public final class KeyClickListener implements View.OnClickListener {

    public final int index;
    public final KeyboardImpl keyboard;

    public KeyClickListener(KeyboardImpl keyboard, int index) {
        this.index = index;
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        // Each click overwrites the field, so if two clicks come before Get reads it, only the
        // later key is returned.
        switch (index) {
        case 0:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM9;
            break;
        case 1:
            keyboard.pressedKey = GEDI_KBD_e_Key.ENTER;
            break;
        case 2:
            keyboard.pressedKey = GEDI_KBD_e_Key.CANCEL;
            break;
        case 3:
            keyboard.pressedKey = GEDI_KBD_e_Key.CLEAR;
            break;
        case 4:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM0;
            break;
        case 5:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM1;
            break;
        case 6:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM2;
            break;
        case 7:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM3;
            break;
        case 8:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM4;
            break;
        case 9:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM5;
            break;
        case 10:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM6;
            break;
        case 11:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM7;
            break;
        default:
            keyboard.pressedKey = GEDI_KBD_e_Key.NUM8;
            break;
        }
    }
}
