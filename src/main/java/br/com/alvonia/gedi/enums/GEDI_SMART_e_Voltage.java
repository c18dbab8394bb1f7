/*
 * Supply voltage of a smart card, each constant carrying a numeric code from 0 to 2.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * Card supply voltage: 5 V, 3 V or 1.8 V.
 */
public enum GEDI_SMART_e_Voltage implements IEnums
{
    VOLTAGE_5V(0),
    VOLTAGE_3V(1),
    VOLTAGE_1_8V(2);

    /**
     * Overloads the enum's own valueOf(String); a linear search for the code returns null for an
     * unknown one, for example 3.
     */
    public static GEDI_SMART_e_Voltage valueOf(int code)
    {
        for (GEDI_SMART_e_Voltage voltage : GEDI_SMART_e_Voltage.values())
        {
            if (voltage.getValue() == code)
            {
                return voltage;
            }
        }

        return null;
    }

    private final int code;

    GEDI_SMART_e_Voltage(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
