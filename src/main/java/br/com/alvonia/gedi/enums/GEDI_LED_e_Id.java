/*
 * Assigns each constant an integer code and resolves a code back to its constant by searching all
 * constants in order.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_LED_e_Id implements IEnums
{
    /**
     * Codes fall in bands of 1 to 3, 1000 to 1003 plus 1009, 10000 to 10001, 100000 to 100003,
     * 101000 to 101003, 110000 to 110001, and 1000000.
     */
    GEDI_LED_ID_1(1),
    GEDI_LED_ID_2(2),
    GEDI_LED_ID_3(3),
    GEDI_LED_ID_CONTACTLESS_1(1000),
    GEDI_LED_ID_CONTACTLESS_2(1001),
    GEDI_LED_ID_CONTACTLESS_3(1002),
    GEDI_LED_ID_CONTACTLESS_4(1003),
    GEDI_LED_ID_CONTACTLESS_ALL(1009),
    GEDI_LED_ID_BACKLIGHT_1(10000),
    GEDI_LED_ID_BACKLIGHT_2(10001),
    GEDI_LED_ID_RED(100000),
    GEDI_LED_ID_ORANGE(100001),
    GEDI_LED_ID_GREEN(100002),
    GEDI_LED_ID_BLUE(100003),
    GEDI_LED_ID_CONTACTLESS_RED(101000),
    GEDI_LED_ID_CONTACTLESS_GREEN(101001),
    GEDI_LED_ID_CONTACTLESS_ORANGE(101002),
    GEDI_LED_ID_CONTACTLESS_BLUE(101003),
    GEDI_LED_ID_BACKLIGHT_DISPLAY(110000),
    GEDI_LED_ID_BACKLIGHT_KEYBOARD(110001),
    GEDI_LED_ID_MAIN(1000000);

    /**
     * Only exact codes match, so 1005 falls in a gap and returns null, while 1009 gives
     * GEDI_LED_ID_CONTACTLESS_ALL.
     */
    public static GEDI_LED_e_Id valueOf(int code)
    {
        for (GEDI_LED_e_Id ledId : GEDI_LED_e_Id.values())
        {
            if (ledId.getValue() == code)
            {
                return ledId;
            }
        }

        return null;
    }

    private int code;

    GEDI_LED_e_Id(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
