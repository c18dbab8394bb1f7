/*
 * Default contactless reader in which every ICL operation fails: APDU exchange and the MIFARE
 * block commands raise NOT_SUPPORTED, while reset, power and polling raise NOT_AVAILABLE.
 * Subclasses override what their hardware offers. The two buffer helpers then copy results into
 * caller-supplied arrays and return an int status code.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ICL;
import br.com.alvonia.gedi.structs.GEDI_CL_st_ISO_PollingInfo;
import br.com.alvonia.gedi.structs.GEDI_CL_st_MF_Key;
import br.com.alvonia.gedi.structs.GEDI_CL_st_ResetEMVInfo;

public abstract class AbstractContactless implements ICL {

    /**
     * This raises NOT_SUPPORTED, so sendApduInto returns that code until a subclass supplies
     * SendAPDU.
     */
    @Override
    public byte[] SendAPDU(byte[] CLData) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_SUPPORTED);
    }

    @Override
    public GEDI_CL_st_ResetEMVInfo ResetEMV() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public void PowerOn() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public void PowerOff() throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public GEDI_CL_st_ISO_PollingInfo ISO_Polling(int timeout) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public void MF_Authentication(int blockNumber, GEDI_CL_st_MF_Key key, byte[] uid)
        throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_SUPPORTED);
    }

    @Override
    public byte[] MF_BlockRead(int blockNumber) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_SUPPORTED);
    }

    @Override
    public void MF_BlockWrite(int blockNumber, byte[] blockData) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_SUPPORTED);
    }

    @Override
    public void MF_Decrement(int blockNumber, int value) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_SUPPORTED);
    }

    @Override
    public void MF_Increment(int blockNumber, int value) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_SUPPORTED);
    }

    @Override
    public void MF_Restore(int blockNumber, int value) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_SUPPORTED);
    }

    @Override
    public byte[] MF_SignatureGet(int type) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_SUPPORTED);
    }

    @Override
    public void MF_Transfer(int blockNumber) throws GediException {
        throw new GediException(GEDI_e_Ret.NOT_SUPPORTED);
    }

    /**
     * Sends CLData through SendAPDU, stores the response length in CLResponseSize[0] and copies
     * the bytes to the start of CLResponse, which must be at least that long. Only a GediException
     * is mapped to its code, so a too-short buffer throws out of the method.
     */
    public int sendApduInto(byte[] CLData, int CLDataSize, byte[] CLResponse, int[] CLResponseSize) {
        try {
            byte[] response = SendAPDU(CLData);
            CLResponseSize[0] = response.length;
            System.arraycopy(response, 0, CLResponse, 0, response.length);
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        }
    }

    /**
     * Same pattern for the ATR from ResetEMV: a 12-byte ATR sets CLResponseSize[0] to 12 and fills
     * CLResponse[0..11]. With the defaults here it returns the NOT_AVAILABLE code.
     */
    public int resetAtrInto(byte[] CLResponse, int[] CLResponseSize) {
        try {
            byte[] response = ResetEMV().abATR;
            CLResponseSize[0] = response.length;
            System.arraycopy(response, 0, CLResponse, 0, response.length);
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        }
    }
}
