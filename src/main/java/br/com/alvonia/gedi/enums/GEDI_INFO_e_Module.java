/*
 * Assigns the constants consecutive codes 0 to 12 and resolves a code back to a constant by a
 * linear search.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_INFO_e_Module implements IEnums
{
    PCI(0),
    EMV_L1(1),
    CL_KERNEL(2),
    CL_AEP(3),
    CL_MPP(4),
    CL_VPW(5),
    BTASTACK_SO(6),
    IODA_SO(7),
    SOLO_SO(8),
    EMV_L2(9),
    HW(10),
    CL_DDP(11),
    CL_PURE(12);

    /**
     * Walks values() and returns the constant whose code equals the argument, so 9 gives EMV_L2;
     * any code outside 0 to 12 returns null.
     */
    public static GEDI_INFO_e_Module valueOf(int code)
    {
        for (GEDI_INFO_e_Module infoModule : GEDI_INFO_e_Module.values())
        {
            if (infoModule.getValue() == code)
            {
                return infoModule;
            }
        }

        return null;
    }

    private final int code;

    GEDI_INFO_e_Module(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
