package br.com.alvonia.gedi.structs;

import android.graphics.Paint;

/**
 * Text settings: the Paint (font, size, alignment), the left offset and the extra line spacing,
 * in pixels.
 */
public class GEDI_PRNTR_st_StringConfig implements Cloneable {
    public Paint paint;
    public int offset;
    public int lineSpace;

    /**
     * Holds the given Paint itself; offset and lineSpace start at 0.
     */
    public GEDI_PRNTR_st_StringConfig(Paint paint) {
        this.paint = paint;
    }

    /**
     * The copy has its own Paint, so changing it leaves this config alone.
     */
    @Override
    public GEDI_PRNTR_st_StringConfig clone() {
        // A null paint stays null in the copy.
        GEDI_PRNTR_st_StringConfig copy = new GEDI_PRNTR_st_StringConfig(paint == null ? null : new Paint(paint));
        copy.offset = offset;
        copy.lineSpace = lineSpace;
        return copy;
    }
}
