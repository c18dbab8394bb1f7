/*
 * Gives each constant a hexadecimal code and turns a code back into a constant by scanning all
 * constants in order.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_INFO_e_ModuleEng implements IEnums
{

	/**
	 * Codes run without gaps from 0x00 to 0x1F; the final constant skips to 0x21, leaving 0x20
	 * unassigned.
	 */
	BOOTSULD(0x00),
	CRYPTO_HAL(0x01),
	GEDI_SO(0x02),
	LINUX_KERNEL(0x3),
	SECURITY_KO(0x4),
	SYSUPD_KO(0x5),
	KMS_KO(0x6),
	DRV_KO(0x7),
	USB_KO(0x8),
	UART_SO(0x9),
	USBH_SO(0x0A),
	MODEM_SO(0x0B),
	ETHERNET_SO(0x0C),
	FONT_SO(0x0D),
	LCD_SO(0x0E),
	PRT_SO(0x0F),
	RTC_SO(0x10),
	ULDPM_SO(0x11),
	PMODEM_SO(0x12),
	BCAGSM_SO(0x13),
	EMVL2_SO(0x14),
	KMS_SO(0x15),
	FS_SO(0x16),
	BARCODE_SO(0x17),
	CRADLE_MP(0x18),
	TLS_SO(0x19),
	CLVW_SO(0x1A),
	API_SO(0x1B),
	SC_KO(0x1C),
	CLVWM_MP(0x1D),
	ROOTFS(0x1E),
	BIOS(0x1F),
	CL_KO(0x21);



    /**
     * Each call copies values() and checks up to 33 constants; 0x20, or any other unlisted code,
     * returns null.
     */
    public static GEDI_INFO_e_ModuleEng valueOf(int code)
    {
        for (GEDI_INFO_e_ModuleEng infoModule : GEDI_INFO_e_ModuleEng.values())
        {
            if (infoModule.getValue() == code)
            {
                return infoModule;
            }
        }

        return null;
    }

    private final int code;

    GEDI_INFO_e_ModuleEng(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
