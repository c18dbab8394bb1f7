/*
 * Holds the ATR bytes from a contactless EMV reset.
 */
package br.com.alvonia.gedi.structs;

public class GEDI_CL_st_ResetEMVInfo {
    public byte[] abATR;
}
