/*
 * Key management contract. KeyPresenceTest, KCVGet and DUKPTKSNGet all address a key by the same
 * triple of type, purpose and index. KeyMapGet lists the stored keys as GEDI_KMS_st_SaveKey
 * values.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYPURPOSE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_CapturePINBlockInfo;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Control;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Data;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_PINBlock;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_SaveKey;

import java.util.List;

/**
 * Key management: key presence, key map, KCV and KSN, encryption and PIN block capture.
 */
public interface IKMS {
    boolean KeyPresenceTest(GEDI_KMS_e_KEYTYPE peKeyType, GEDI_KMS_e_KEYPURPOSE peKeyPurpose, int piIndex) throws GediException;
    List<GEDI_KMS_st_SaveKey> KeyMapGet() throws GediException;
    byte[] KCVGet(GEDI_KMS_e_KEYTYPE peKeyType, GEDI_KMS_e_KEYPURPOSE peKeyPurpose, int piIndex) throws GediException;
    byte[] DUKPTKSNGet(GEDI_KMS_e_KEYTYPE peKeyType, GEDI_KMS_e_KEYPURPOSE peKeyPurpose, int piIndex) throws GediException;
    GEDI_KMS_st_Data EncryptData(GEDI_KMS_st_Data stEntrada) throws GediException;
    /**
     * stControl supplies the timeouts, PIN length limits and the callbacks told of each key. Each
     * astPB entry picks a block format. boOfflinePIN is passed as a flag beside the
     * GEDI_KMS_st_Data input.
     */
    GEDI_KMS_st_CapturePINBlockInfo CapturePINBlock(GEDI_KMS_st_Control stControl, boolean boOfflinePIN, GEDI_KMS_st_Data stEntrada, List<GEDI_KMS_st_PINBlock> astPB) throws GediException;
}
