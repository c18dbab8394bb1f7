package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_CL_e_ISO_Type;

/**
 * A polled contactless card: its ISO type, UID, ATQA and SAK.
 */
public class GEDI_CL_st_ISO_PollingInfo {
    public GEDI_CL_e_ISO_Type peType;
    /**
     * Pass this UID to ICL.MF_Authentication for a MIFARE card.
     */
    public byte[] abUID;
    public byte[] abATQA;
    public byte bSAK;
}
