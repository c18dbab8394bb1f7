/*
 * Numbers the constants from 1 to 3 and converts a code back to a constant through a map populated
 * at class initialization.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

public enum GEDI_INFO_e_ControlNumber implements IEnums
{
    SN(1),
    CHASSIS(2),
    SEAL(3);

    /**
     * Declared without type arguments, so valueOf must cast what get returns; the keys are boxed
     * Integer codes.
     */
    private static Map byCode = new HashMap();

    static
    {
        for (GEDI_INFO_e_ControlNumber ctrlNumber : GEDI_INFO_e_ControlNumber.values())
        {
            byCode.put(ctrlNumber.code, ctrlNumber);
        }
    }

    /**
     * Code 0 and any code above 3 give null.
     */
    public static GEDI_INFO_e_ControlNumber valueOf(int code)
    {
        return (GEDI_INFO_e_ControlNumber) byCode.get(code);
    }

    private int code;

    GEDI_INFO_e_ControlNumber(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
