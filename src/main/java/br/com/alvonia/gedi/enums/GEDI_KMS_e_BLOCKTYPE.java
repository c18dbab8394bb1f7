package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The high nibble groups the families: 0x0_ ANSI, 0x1_ ISO, 0x2_ VISA, 0x3_ ECI, 0x4_ BBB/IBM,
 * 0x5_ vendor, 0xA_ AS2805, 0xC_ CEF, 0xD_ DOCUTEL, 0xE_ ALVONIA.
 */
public enum GEDI_KMS_e_BLOCKTYPE implements IEnums
{
    ANSI_0(0x00),
    ANSI_1(0x01),
    ISO_0(0x10),
    ISO_1(0x11),
    ISO_2(0x12),
    ISO_3(0x13),
    ISO_4(0x14),
    VISA_1(0x21),
    VISA_2(0x22),
    VISA_3(0x23),
    VISA_4(0x24),
    ECI_1(0x31),
    ECI_2(0x32),
    ECI_3(0x33),
    ECI_4(0x34),
    BBB_16(0x40),
    IBM_3621(0x41),
    IBM_3624(0x42),
    IBM_5906(0x43),
    IBM_4704(0x44),
    BANKSYS(0x50),
    DIEBOLD(0x51),
    DIEBOLD_CN(0x52),
    NCR(0x54),
    OEM_1(0x55),
    AS2805_1(0xA1),
    AS2805_8(0xA8),
    CEF_0(0xC0),
    CEF_1(0xC1),
    CEF_PWR(0xCA),
    CEF_CID(0xCC),
    DOCUTEL(0xD1),
    DOCUTEL_2(0xD2),
    ALVONIA_0(0xE0),
    ALVONIA_1(0xE1);

/**
 * Linear scan over every constant. Codes inside a family gap, such as 0x53, return null.
 */
public static GEDI_KMS_e_BLOCKTYPE valueOf(int code){
        for(GEDI_KMS_e_BLOCKTYPE kmsBlockType : GEDI_KMS_e_BLOCKTYPE.values())
        {
            if (kmsBlockType.getValue() == code) {
                return kmsBlockType;
            }
        }
        return null;
}

    private final int code;

    GEDI_KMS_e_BLOCKTYPE(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
