package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYPURPOSE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;

/**
 * A key to store (or one listed by KeyMapGet): type, purpose, slot index, key bytes and KCV.
 */
public class GEDI_KMS_st_SaveKey {
    public byte bVersion;
    public GEDI_KMS_e_KEYTYPE eKeyType;
    public GEDI_KMS_e_KEYPURPOSE eKeyPurpose;
    /**
     * Slot index, the piIndex that IKMS calls take with type and purpose.
     */
    public int uiKeyIndex;
    public byte[] abKey;
    public byte[] abKCV;

    public GEDI_KMS_st_SaveKey(byte bVersion, GEDI_KMS_e_KEYTYPE eKeyType,
        GEDI_KMS_e_KEYPURPOSE eKeyPurpose, int uiKeyIndex, byte[] abKey, byte[] abKCV) {
        this.bVersion = bVersion;
        this.eKeyType = eKeyType;
        this.eKeyPurpose = eKeyPurpose;
        this.uiKeyIndex = uiKeyIndex;
        // Stored by reference: changing the caller's array changes abKey here.
        this.abKey = abKey;
        this.abKCV = abKCV;
    }
}
