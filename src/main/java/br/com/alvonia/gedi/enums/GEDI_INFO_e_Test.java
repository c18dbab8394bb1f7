/*
 * Numbers the constants 0 to 22 in declaration order and exposes the number through getValue, with
 * no lookup from number back to constant.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_INFO_e_Test implements IEnums
{
    COLOR_DISPLAY(0),
    TTF_SUPPORT(1),
    BLUETOOTH_EXISTS(2),
    CONTACTLESS_EXISTS(3),
    RS232_EXISTS(4),
    CRADLE_ATTACHED(5),
    BATTERY_SUPPORT(6),
    SRED_REQUIRED(7),
    PRINTER_EXISTS(8),
    WIFI_EXISTS(9),
    ETHERNET_EXISTS(10),
    GSM_EXISTS(11),
    DIAL_EXISTS(12),
    IACP_SUPPORT(13),
    MSR_EXISTS(14),
    KBD_EXISTS(15),
    USB_EXISTS(16),
    SMART_EXISTS(17),
    BUZZER_EXISTS(18),
    PCM_SUPPORT(19),
    BACKLIGHT_EXISTS(20),
    LCD_EXISTS(21),
    CONTACTLESS_LED_EXISTS(22);

    /**
     * Stored explicitly rather than taken from ordinal(), so reordering the constants would not
     * change any constant's code.
     */
    private final int code;

    GEDI_INFO_e_Test(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
