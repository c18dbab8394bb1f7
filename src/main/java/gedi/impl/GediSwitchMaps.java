/*
 * Holds three static lookup tables, one for each GEDI_INFO enum. Each table is indexed by a
 * constant's ordinal and holds a small code for that constant. The static block fills them in
 * order: ModuleEng gets codes 1 through 33, Module gets 1 through 13 and ControlNumber gets 1
 * through 3. Reading table[e.ordinal()] turns a constant into its code, and any slot never written
 * keeps Java's default 0, a value no listed constant uses.
 */
package gedi.impl;

import br.com.alvonia.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_Module;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_ModuleEng;

/**
 * Has only static members and is abstract, so it is never instantiated; the tables are filled when
 * class initialisation runs on first access.
 */
public abstract class GediSwitchMaps {
	/**
	 * Sized from values().length when the class loads, so there is exactly one slot per constant
	 * of the enum as loaded, and any ordinal taken from that enum is in range.
	 */
	public static final int[] $SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng = new int[GEDI_INFO_e_ModuleEng.values().length];
	/**
	 * Declared blank and final, so each is assigned exactly once inside the static block, after
	 * the table before it has been filled.
	 */
	public static final int[] $SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module;
	public static final int[] $SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ControlNumber;

	static {
		// Each assignment has its own try. If the loaded enum lacks a referenced constant, the
		// access throws NoSuchFieldError and only that slot stays 0; the remaining entries are
		// still filled and class initialisation does not fail.
		try {
			// For example, CLVWM_MP maps to 1, so a lookup with its ordinal returns 1. Codes
			// follow the order written here, whatever ordinals the constants have.
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.CLVWM_MP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.CL_KO.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.BOOTSULD.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.CRYPTO_HAL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.GEDI_SO.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.LINUX_KERNEL.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.SECURITY_KO.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.SYSUPD_KO.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.KMS_KO.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.DRV_KO.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.USB_KO.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.UART_SO.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.USBH_SO.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.MODEM_SO.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.ETHERNET_SO.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.FONT_SO.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.LCD_SO.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.PRT_SO.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.RTC_SO.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.ULDPM_SO.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.PMODEM_SO.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.BCAGSM_SO.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.EMVL2_SO.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.KMS_SO.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.FS_SO.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.BARCODE_SO.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.CRADLE_MP.ordinal()] = 27;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.TLS_SO.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.CLVW_SO.ordinal()] = 29;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.API_SO.ordinal()] = 30;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.SC_KO.ordinal()] = 31;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.ROOTFS.ordinal()] = 32;
		} catch (NoSuchFieldError e) {}
		try {
			// BIOS closes this table at 33. A constant added to the enum later gets a slot but
			// reads 0 until an entry is written for it here.
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ModuleEng[GEDI_INFO_e_ModuleEng.BIOS.ordinal()] = 33;
		} catch (NoSuchFieldError e) {}
		// Allocated only after the ModuleEng entries are written, then filled the same way with
		// codes 1 to 13.
		$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module = new int[GEDI_INFO_e_Module.values().length];
		try {
			// PCI maps to 1 and SOLO_SO to 13. Codes within each table are distinct, so a code
			// identifies exactly one constant of its enum.
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.PCI.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.EMV_L1.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.HW.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.CL_KERNEL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.CL_AEP.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.CL_MPP.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.CL_VPW.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.EMV_L2.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.CL_DDP.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.CL_PURE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.BTASTACK_SO.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.IODA_SO.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_Module[GEDI_INFO_e_Module.SOLO_SO.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		// Third and last table, with codes 1 to 3: SN is 1, CHASSIS is 2 and SEAL is 3.
		$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ControlNumber = new int[GEDI_INFO_e_ControlNumber.values().length];
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ControlNumber[GEDI_INFO_e_ControlNumber.SN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ControlNumber[GEDI_INFO_e_ControlNumber.CHASSIS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$br$com$alvonia$gedi$enums$GEDI_INFO_e_ControlNumber[GEDI_INFO_e_ControlNumber.SEAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
