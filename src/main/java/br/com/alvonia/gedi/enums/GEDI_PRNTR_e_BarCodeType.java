/*
 * Numbers seventeen barcode formats 0 to 16 in declaration order and converts a number back to its
 * constant by linear search.
 */
package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

public enum GEDI_PRNTR_e_BarCodeType implements IEnums
{
    AZTEC(0),
    CODABAR(1),
    CODE_39(2),
    CODE_93(3),
    CODE_128(4),
    DATA_MATRIX(5),
    EAN_8(6),
    EAN_13(7),
    ITF(8),
    MAXICODE(9),
    PDF_417(10),
    QR_CODE(11),
    RSS_14(12),
    RSS_EXPANDED(13),
    UPC_A(14),
    UPC_E(15),
    UPC_EAN_EXTENSION(16);

    /**
     * For example, 11 returns QR_CODE; a number above 16 or below 0 returns null.
     */
    public static GEDI_PRNTR_e_BarCodeType valueOf(int code)
    {
        for (GEDI_PRNTR_e_BarCodeType barCodeType : GEDI_PRNTR_e_BarCodeType.values())
        {
            if (barCodeType.getValue() == code)
            {
                return barCodeType;
            }
        }

        return null;
    }

    private int code;

    GEDI_PRNTR_e_BarCodeType(int code)
    {
        this.code = code;
    }

    @Override
    public int getValue()
    {
        return code;
    }
}
