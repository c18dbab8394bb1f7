package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_Alignment;

/**
 * Picture settings; a width or height of 0 keeps the bitmap's own size.
 */
public class GEDI_PRNTR_st_PictureConfig implements Cloneable {
    public GEDI_PRNTR_e_Alignment alignment;
    public int offset;
    public int width;
    public int height;

    /**
     * A shallow copy is enough: the fields are ints and an enum constant.
     */
    @Override
    public GEDI_PRNTR_st_PictureConfig clone() {
        try {
            return (GEDI_PRNTR_st_PictureConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
