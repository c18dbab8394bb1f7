/*
 * Provides printer defaults in which every operation throws a GediException with NOT_AVAILABLE,
 * except DrawBlankLine, which does nothing. A device class extends it and overrides the calls it
 * can serve, such as setup, drawing text, bar codes and bitmaps, output, status and paper usage.
 * Any call left alone reports NOT_AVAILABLE to its caller.
 */
package br.com.alvonia.gedi;

import android.graphics.Bitmap;

import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IPRNTR;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_BarCodeConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_StringConfig;

public abstract class PrinterBase implements IPRNTR {

//#############################################################################
//                           Help Methods
//#############################################################################
    @Override
    public int GetPaperUsage() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * Takes no action and throws nothing for any line count, so without an override callers get a
     * silent return instead of an error.
     */
    @Override
    public void DrawBlankLine(int lines){

    }

//#############################################################################
//                         Methods to be Overridden
//#############################################################################
    @Override
    public void Init() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public void DrawStringExt(final GEDI_PRNTR_st_StringConfig pstConfig, final String pszString) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public void DrawBarCode(final GEDI_PRNTR_st_BarCodeConfig pstBarCodeConfig, final String pszString) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public void Output() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public void DrawPictureExt(final GEDI_PRNTR_st_PictureConfig stConfig, final Bitmap pBmp) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public void ResetPaperUsage() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * Without an override this throws instead of returning a status value, so callers must handle
     * the exception to learn the printer state.
     */
    @Override
    public GEDI_PRNTR_e_Status Status() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }
}
