/*
 * Printer contract used in the order Init, then draw calls, then Output, as AlvoniaPrinterManager
 * does with Init, DrawPictureExt and Output. GetPaperUsage and ResetPaperUsage work on paper
 * usage, and Status returns a GEDI_PRNTR_e_Status.
 */
package br.com.alvonia.gedi.interfaces;

import android.graphics.Bitmap;

import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_BarCodeConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_StringConfig;

/**
 * Printer: the draw calls queue content and Output prints it.
 */
public interface IPRNTR {
    int GetPaperUsage() throws GediException;
    void DrawBlankLine(int lines) throws GediException;
    void Init() throws GediException;
    /**
     * GEDI_PRNTR_st_StringConfig.clone copies the Paint, so one config can be cloned and changed
     * for each string.
     */
    void DrawStringExt(GEDI_PRNTR_st_StringConfig pstConfig, String pszString) throws GediException;
    void DrawBarCode(GEDI_PRNTR_st_BarCodeConfig pstBarCodeConfig, String pszString) throws GediException;
    void Output() throws GediException;
    void DrawPictureExt(GEDI_PRNTR_st_PictureConfig stConfig, Bitmap pBmp) throws GediException;
    void ResetPaperUsage() throws GediException;
    GEDI_PRNTR_e_Status Status() throws GediException;
}
