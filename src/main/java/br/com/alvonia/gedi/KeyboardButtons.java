/*
 * Copies the thirteen keyboard buttons out of a GEDI_KBD_st_Info once and lists them for logging.
 */
package br.com.alvonia.gedi;

import android.widget.Button;

import br.com.alvonia.gedi.structs.GEDI_KBD_st_Info;

/**
 * The keyboard's buttons, taken from the GEDI_KBD_st_Info given to Set.
 */
public final class KeyboardButtons {
    public final Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    public final Button btnEnter, btnCancel, btnClear;

    /**
     * The buttons are copied at construction, so later changes to the info object do not reach
     * them.
     */
    public KeyboardButtons(GEDI_KBD_st_Info info) {
        btn0 = info.btn0;
        btn1 = info.btn1;
        btn2 = info.btn2;
        btn3 = info.btn3;
        btn4 = info.btn4;
        btn5 = info.btn5;
        btn6 = info.btn6;
        btn7 = info.btn7;
        btn8 = info.btn8;
        btn9 = info.btn9;
        btnEnter = info.btnEnter;
        btnCancel = info.btnCancel;
        btnClear = info.btnClear;
    }

    /**
     * One "name=id" entry per button, for the log.
     */
    public String describe() {
        // The two arrays are in the same order; entry i of names labels entry i of all.
        Button[] all = {btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnEnter, btnCancel, btnClear};
        String[] names = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "enter", "cancel", "clear"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < all.length; i++) {
            // A button that was not set appears as "null" instead of an id.
            sb.append(names[i]).append('=').append(all[i] == null ? "null" : Integer.toString(all[i].getId())).append(' ');
        }
        // trim drops the trailing space, giving for example "0=12 1=13 … clear=null".
        return sb.toString().trim();
    }
}
