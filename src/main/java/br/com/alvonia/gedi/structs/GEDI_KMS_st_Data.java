package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_KMS_e_EncMode;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_OP;

/**
 * An encryption request (operation, key, mode, input, auxiliary data such as the PAN, IV) and its
 * results (output and, for DUKPT keys, the KSN).
 */
public class GEDI_KMS_st_Data {
    public byte bVersion;
    public GEDI_KMS_e_OP eOperation;
    public GEDI_KMS_e_KEYTYPE eKeyType;
    public int uiKeyIndex;
    public GEDI_KMS_e_EncMode eMode;
    public byte[] abInput;
    public byte[] abAux;
    public byte[] abIV;
    public byte[] abOutput;
    public byte[] abKSN;

    /**
     * Only the request is set here: abOutput and abKSN start null, since they are results. The
     * arrays are kept by reference, not copied.
     */
    public GEDI_KMS_st_Data(byte bVersion, GEDI_KMS_e_OP eOperation, GEDI_KMS_e_KEYTYPE eKeyType,
        int uiKeyIndex, GEDI_KMS_e_EncMode eMode, byte[] abInput, byte[] abAux, byte[] abIV) {
        this.bVersion = bVersion;
        this.eOperation = eOperation;
        this.eKeyType = eKeyType;
        this.uiKeyIndex = uiKeyIndex;
        this.eMode = eMode;
        this.abInput = abInput;
        this.abAux = abAux;
        this.abIV = abIV;
    }
}
