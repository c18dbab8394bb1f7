/*
 * Contactless card reader operations: polling, power, EMV reset, APDU exchange and MIFARE block
 * access. Every method declares GediException for a failed call.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_CL_st_ISO_PollingInfo;
import br.com.alvonia.gedi.structs.GEDI_CL_st_MF_Key;
import br.com.alvonia.gedi.structs.GEDI_CL_st_ResetEMVInfo;

/**
 * Contactless reader, including MIFARE block operations.
 */
public interface ICL {
    /**
     * Sends one command APDU and returns the card's response bytes.
     */
    byte[] SendAPDU(byte[] CLData) throws GediException;
    GEDI_CL_st_ResetEMVInfo ResetEMV() throws GediException;
    void PowerOn() throws GediException;
    void PowerOff() throws GediException;
    /**
     * Polls for a card within the given timeout and returns what was found.
     */
    GEDI_CL_st_ISO_PollingInfo ISO_Polling(int timeout) throws GediException;
    /**
     * Authenticates one block with the given key and the card's UID.
     */
    void MF_Authentication(int blockNumber, GEDI_CL_st_MF_Key key, byte[] uid) throws GediException;
    byte[] MF_BlockRead(int blockNumber) throws GediException;
    void MF_BlockWrite(int blockNumber, byte[] blockData) throws GediException;
    void MF_Decrement(int blockNumber, int value) throws GediException;
    void MF_Increment(int blockNumber, int value) throws GediException;
    void MF_Restore(int blockNumber, int value) throws GediException;
    /**
     * Returns a signature of the given type.
     */
    byte[] MF_SignatureGet(int type) throws GediException;
    void MF_Transfer(int blockNumber) throws GediException;
}
