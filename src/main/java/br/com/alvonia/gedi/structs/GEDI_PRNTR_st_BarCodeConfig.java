package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_BarCodeType;

/**
 * Bar code settings: its type, size and the white space around it.
 */
public class GEDI_PRNTR_st_BarCodeConfig implements Cloneable {
    public GEDI_PRNTR_e_BarCodeType barCodeType;
    public int width;
    public int height;
    public int white_Space;

    /**
     * A shallow copy is enough: the fields are ints and an enum constant.
     */
    @Override
    public GEDI_PRNTR_st_BarCodeConfig clone() {
        try {
            return (GEDI_PRNTR_st_BarCodeConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
