/*
 * Gives each key constant an integer code, using codes 0 to 3 and 100 to 121, and resolves a code
 * back to its constant through a map filled at class initialization.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

public enum GEDI_KBD_e_Key implements IEnums
{
    INVALID(0),
    NONE(1),
    UNKNOWN(2),
    ASTERISK(3),
    F1(100),
    F2(101),
    F3(102),
    F4(103),
    UP(104),
    DOWN(105),
    NUM0(106),
    NUM1(107),
    NUM2(108),
    NUM3(109),
    NUM4(110),
    NUM5(111),
    NUM6(112),
    NUM7(113),
    NUM8(114),
    NUM9(115),
    SHIFT(116),
    DOT(117),
    CANCEL(118),
    CLEAR(119),
    ENTER(120),
    POWER(121);


    /**
     * Unlisted codes, such as 4 or 99, return null.
     */
    public static GEDI_KBD_e_Key valueOf(int code) {
        return byCode.get(code);
    }
    private static final Map<Integer,GEDI_KBD_e_Key> byCode = new HashMap<>();
    static {
        for(GEDI_KBD_e_Key keyCode : GEDI_KBD_e_Key.values()){
            byCode.put(keyCode.getValue(), keyCode);
        }
    }

    private int code;

    GEDI_KBD_e_Key(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }

    /**
     * Changes the code of a constant shared by every user of it; byCode still holds the codes
     * recorded at class initialization.
     */
    public void setValue(int code){
        this.code = code;
    }
}
