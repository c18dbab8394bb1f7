/*
 * Drives a contactless card reader through the device client and the binder proxy in
 * ServiceRegistry, turning device return codes into GediException codes. ISO_Polling reads a
 * card-type byte, and for recognized types buildPollingInfo fills UID, ATQA, SAK and ISO type and
 * stores the type in the static cardType. Most MF_* methods branch on that shared cardType, so
 * they rely on a prior poll; after PowerOff resets it to 0 they do nothing or, for MF_BlockRead,
 * throw. Each call through ServiceRegistry.binderService holds the device object's monitor, and
 * polling is gated by batteryLevel, which a PowerEventReceiver writes.
 */
package gedi.impl;

import android.os.RemoteException;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_CL_e_ISO_Type;
import br.com.alvonia.gedi.enums.GEDI_CL_e_MF_KeyType;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_CL_st_ISO_PollingInfo;
import br.com.alvonia.gedi.structs.GEDI_CL_st_MF_Key;
import br.com.alvonia.gedi.structs.GEDI_CL_st_ResetEMVInfo;

import java.util.Arrays;

import lombok.SneakyThrows;
import app.device.ServiceRegistry;
import hex.HexUtil;

public final class ContactlessCardReader extends br.com.alvonia.gedi.AbstractContactless {
    public static final Logger log = Logger.getLogger(ContactlessCardReader.class.getName());
    public GediFactoryClient device;
    public PowerEventReceiver screenReceiver;
    /**
     * This field is static, so every instance shares it. It is 0 at start and after PowerOff;
     * otherwise it holds the last polled type byte, which is 55, 71, 87, 135 or 7.
     */
    public static int cardType;
    /**
     * Written only by a battery PowerEventReceiver.
     */
    public int batteryLevel;

    /*========== Contactless Card Reader ==========*/

    @Override
    public void PowerOn() throws GediException {
        try {
            // This call is logged as openCloseCardReader. PowerOff uses (2, 2), and the screen-on
            // receiver calls (2, 2) then (2, 1).
            int ret = device.getSecurityLevel(2, 1);
            log.debug("[PowerOn] openCloseCardReader: "+ret);
            if(ret!=0)
                throw new GediException(11600, "[PowerOn] openCloseCardReader ret="+ret);
        } catch (Exception e) {
            e.printStackTrace();
            // The GediException for a non-zero ret is caught here as well, so it reaches callers
            // only as the cause of a new 11600.
            throw new GediException(11600, "[PowerOn] Error.", e);
        } 
    }

    @Override
    public void PowerOff() throws GediException {
       try {
            // Cleared before the device call, so even a failed power-off leaves the MF_* methods
            // without a card type.
            cardType = 0;

            int ret = device.getSecurityLevel(2, 2);
            log.debug("[PowerOff] openCloseCardReader: "+ret);
            if(ret!=0)
                throw new GediException(11600, "[PowerOff] openCloseCardReader ret="+ret);
        } catch (Exception e) {
            e.printStackTrace();
            throw new GediException(11600, "[PowerOff] Error.", e);
        } 
    }

    @Override
    @SneakyThrows
    public GEDI_CL_st_ISO_PollingInfo ISO_Polling(int iTimeout) {
        final int CL_CARD_MAX_RECEIVE_BUFFER_SIZE = 1024;

        byte[] abRBuf = new byte[CL_CARD_MAX_RECEIVE_BUFFER_SIZE];
        int[] iRBytes = new int[1];

        // Checked before any device call. Because batteryLevel starts at 0, this throws until a
        // battery broadcast has reported a level above 5.
        if(batteryLevel <= 5)
            throw new GediException(GEDI_e_Ret.POWER_NO_BATTERY, "[ISO_Polling] Exception");

        try {
            int ret = device.getInfo(iTimeout, abRBuf, iRBytes);
            if(ret!=0) {

                // The code -101 is reported as POWER_NO_BATTERY; every other non-zero code becomes
                // CL_ERROR.
                if(ret==-101)
                    throw new GediException(GEDI_e_Ret.POWER_NO_BATTERY, "[ISO_Polling] readCard returned "+ret);

                throw new GediException(GEDI_e_Ret.CL_ERROR, "[ISO_Polling] readCard returned "+ret);
            }

            // The mask keeps values above 127 positive so they match their case labels. Without it
            // the byte for 135 would read as -121.
            int value = abRBuf[0] & 0xFF;

            // Recognized types return polling info. The values 39 and 1 throw 11602 and 11600, and
            // any other value throws 11601.
            switch (value) {
            case 55: // M1-S50
            case 71: // M1-S70
            case 87: // MIFARE ULTRALIGHT
            case 135: // MIFARE DESFIRE
                // These four types and type 7 get UID, ATQA and SAK filled in, and record cardType.
                return buildPollingInfo(value);

            case 7: // NON-CONTACT IC
                return buildPollingInfo(value);

            case 39: // COLLISION
                throw new GediException(11602, "[ISO_Polling] collision.");

            case 1: // ERROR
                throw new GediException(11600, "[ISO_Polling] error.");

            default:
                throw new GediException(11601, "[ISO_Polling] generic error.");
            }

        }catch (GediException e) {
            // Rethrown unchanged so the specific codes chosen above are not replaced by the
            // generic 11600 below.
            throw e;

        }catch (Exception e) {
            e.printStackTrace();
            throw new GediException(11600, "[ISO_Polling] Error.", e);
        }
    }

    @Override
    public void MF_Authentication(int nIndex, GEDI_CL_st_MF_Key stKey, byte[] abData) throws GediException {

        // Branches on the type stored by the last successful poll. Type 7 and unknown types,
        // including 0 after PowerOff, return without authenticating.
        switch (cardType) {
        case 55: // MIFARE-S-50
        case 71: // MIFARE-S-70
            int ret = -1;

            try {
                if(stKey.eType.equals(GEDI_CL_e_MF_KeyType.KEY_A)) {
                    // KEY_A sends 0x41 and any other key type sends 0x42. Only RemoteException is
                    // caught, so the 11611 for a non-zero ret reaches the caller directly.
                    ret = device.encryptData(0x41, nIndex, stKey.abValue.length, stKey.abValue, abData.length, abData);
                } else { 
                    ret = device.encryptData(0x42, nIndex, stKey.abValue.length, stKey.abValue, abData.length, abData);
                }
                if(ret!=0)
                    throw new GediException(11611, "m1CardKeyAuth: " + ret);

            } catch (RemoteException e) {
                e.printStackTrace();
                throw new GediException(11600, "m1CardKeyAuth:" + e.toString());
            }

            break;

        case 7: // NON-CONTACT IC
            break;

        case 87: // MIFARE ULTRALIGHT
            byte[] sbuf = stKey.abValue;
            byte[] rbuf = new byte[100];
            int[] outCount = new int[1];
            int retVal = -1;
            // Makes up to two attempts and stops at the first retVal of 0. Success is judged
            // afterwards by outCount[0], not by retVal.
            for(int i=0; i<2; i++) {
                try {
                    synchronized(this.device) {
                        retVal = ((RemoteProxy) ServiceRegistry.binderService).writeBufferRead(sbuf, sbuf.length, rbuf, outCount);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    throw new GediException(GEDI_e_Ret.SYS_ERROR, "M0CardKeyAuth: " + e);
                }
                if(retVal==0) {
                    break;
                }
            }

            // A response length of zero counts as a failed key check. The retVal of the last
            // attempt goes into the message.
            if(outCount[0] == 0) {
                log.debug("password verification failed.");
                throw new GediException(GEDI_e_Ret.CL_MF_AUTHENTICATE, "M0CardKeyAuth: " + retVal);
            }
            log.debug("OK. PACK: "+String.format("%02x", rbuf[0]));
            break;

        default:
        }
    }

    @Override
    public byte[] MF_BlockRead(int nIndex) throws GediException {
        // For 55, 71 and 7 this buffer is replaced by the copy made below; for 87 it receives the
        // raw response.
        byte[] abRBuf = new byte[128];
        byte[] data = new byte[100];
        int[] pHSlot = new int[1];
        int[] rHDataLen = new int[1];

        switch (cardType) {
        case 55: // MIFARE-S-50
        case 71: // MIFARE-S-70
            int ret;
            try {
                ret = device.getSerial(nIndex, data, pHSlot);
                if(ret!=0)
                    throw new GediException(GEDI_e_Ret.CL_MF_ERROR, String.valueOf(ret));
                // Drops data[0] and uses pHSlot[0] as the exclusive end. For example, a length of
                // 17 yields data[1..16], which is 16 bytes. A length of 0 makes copyOfRange throw.
                abRBuf = Arrays.copyOfRange(data, 1, pHSlot[0]);

            } catch (Exception e) {
                e.printStackTrace();
                // This handler catches Exception, so the GediException for a non-zero ret above is
                // rewrapped with this message. The case-7 branch below catches only
                // RemoteException, so its ret error passes through unchanged.
                throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "m1CardReadBlockData exception: ", e);
            }
            break;

        case 7: // NON-CONTACT IC
            //m1CardReadBlockData
            try {
                ret = device.getSerial(nIndex, data, pHSlot);
                if(ret!=0)
                    throw new GediException(GEDI_e_Ret.CL_MF_ERROR, String.valueOf(ret));

                abRBuf = Arrays.copyOfRange(data, 1, pHSlot[0]);

            } catch (RemoteException e) {
                e.printStackTrace();
                throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "m1CardReadBlockData exception: ", e);
            }
            break;

        case 87: // MIFARE ULTRALIGHT
            try {

                synchronized(this.device) {
                    ret = ((RemoteProxy) ServiceRegistry.binderService).exchangeBufferArray(nIndex, abRBuf, rHDataLen);
                }

                if(ret!=0) {
                    throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "NFCTagReadBlock ret: " + ret);
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "NFCTagReadBlock exception: ", e);
            }		

            // A reported length of 0 returns null rather than an empty array.
            if(rHDataLen[0] == 0)
                return null;

            abRBuf = Arrays.copyOfRange(abRBuf, 1, rHDataLen[0]);
            break;

        default:
            // Unlike the write and value methods, reading with no recognized card type throws.
            throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "Card not supported -1");
        }

        return abRBuf;
    }


    @Override
    public void MF_BlockWrite(int nIndex, byte[] ptBlockValue) throws GediException {
        int ret = -1;

        // There is no default branch, so a cardType of 0 or 135 makes the write a no-op, as type 7
        // does.
        switch (cardType) {
        case 55: // MIFARE-S-50
        case 71: // MIFARE-S-70
            try {
                // A non-zero ret throws a GediException that the RemoteException handler does not
                // catch, so it reaches the caller as is.
                ret = device.decryptData(nIndex, ptBlockValue.length, ptBlockValue);

                if(ret!=0) {
                    throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "m1CardReadBlockData:" + ret);
                }else {
                    log.debug("m1CardReadBlockData success.");
                }

            } catch (RemoteException e) {
                e.printStackTrace();
                throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "m1CardReadBlockData: " + ret);
            }
            break;

        case 7: // NON-CONTACT IC
            break;

        case 87: // MIFARE ULTRALIGHT
            try {		
                synchronized(this.device) {
                    ret = ((RemoteProxy) ServiceRegistry.binderService).sendBuffer(nIndex, ptBlockValue);
                }

                if(ret!=0) {
                    throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "NFCTagWriteBlock ret: " + ret);
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "NFCTagWriteBlock exception: " + e.toString(), e);
            }		
        }
    }

    @Override
    public void MF_Decrement(int nIndex, int lValue) throws GediException {

        switch (cardType) {
        case 55: // MIFARE-S-50
        case 71: // MIFARE-S-70

            try {
                // Decrement and increment differ only in the first argument, 45 here and 43 in
                // MF_Increment. nIndex is passed in both the second and fourth positions.
                int ret = device.getKeyData(45, nIndex, lValue, nIndex);
                log.debug("m1CardValueOperation success.");
                if(ret!=0)
                    throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "m1CardValueOperation: " + ret);

            } catch (RemoteException e) {
                throw new GediException(GEDI_e_Ret.CL_MF_ERROR, e.toString());//$NON-NLS-1$				
            }
            break;

        default:
        }
    }

    @Override
    public void MF_Increment(int nIndex, int lValue) throws GediException {

        switch (cardType) {
        case 55: // MIFARE-S-50
        case 71: // MIFARE-S-70
            try {
                int ret = device.getKeyData(43, nIndex, lValue, nIndex);

                if(ret!=0)
                    throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "m1CardValueOperation: " + ret);

                log.debug("m1CardValueOperation success.");
            } catch (RemoteException e) {
                throw new GediException(GEDI_e_Ret.CL_MF_ERROR, e.toString());//$NON-NLS-1$				
            }
            break;

        default:
        }
    }

    @Override
    public void MF_Restore(int nSrcIndex, int nDestIndex) throws GediException {

        switch (cardType) {
        case 55: // MIFARE-S-50
        case 71: // MIFARE-S-70
            // The block returned by MF_BlockRead must hold at least 16 bytes, or the copies and
            // checks below throw an unchecked index exception.
            byte[] abRBuf = MF_BlockRead(nSrcIndex);
            byte[] bytes1 = new byte[4], notbytes1 = new byte[4], bytes2 = new byte[4];

            System.arraycopy(abRBuf, 0, bytes1, 0, 4);
            System.arraycopy(abRBuf, 8, bytes2, 0, 4);

            // This checks the value-block layout: bytes 0-3 must equal bytes 8-11 and must also be
            // the bitwise inverse of bytes 4-7.
            boolean isValueBlock = Arrays.equals(bytes1, bytes2);
            if(isValueBlock) {
                System.arraycopy(abRBuf, 4, notbytes1, 0, 4);

                for (int i=0; i<4; i++) {
                    // XOR with all ones flips the 8 bits of each byte. The compound assignment
                    // narrows the int result back to a byte.
                    notbytes1[i] ^= 0xFFFFFFFF;
                }

                isValueBlock=Arrays.equals(bytes1,  notbytes1);

                // Bytes 12 and 14 must match each other and be the inverse of bytes 13 and 15. For
                // example, 05 at 12 and 14 with FA at 13 and 15 passes, because ~(byte)0xFA is int
                // 5 after sign extension.
                if (isValueBlock && abRBuf[12]==abRBuf[14] && abRBuf[12]==~abRBuf[13] && abRBuf[12]==~abRBuf[15]) { // valid value block
                    // The whole source block is written unchanged to nDestIndex. For these card
                    // types MF_BlockWrite sends it through device.decryptData.
                    MF_BlockWrite(nDestIndex, abRBuf);
                }else
                    throw new GediException(11610, "Origin block not formatted as value block." ); 
            }else
                throw new GediException(11610, "Origin block not formatted as value block.");//$NON-NLS-1$
            break;

        case 87: // MIFARE ULTRALIGHT
            throw new GediException(11610, "Not supported."); //$NON-NLS-1$

        case 135: // MIFARE DESFIRE
            throw new GediException(11610, "Not yet supported.");//$NON-NLS-1$

        default:
        }
    }

    @Override
    public byte[] MF_SignatureGet(int nIndex) throws GediException {
        byte[] abSignature = new byte[64];
        int[] pbSigLen = new int[1];
        int retry = 1;
        int numRetries = 0;

        // retry up to 15 times until the signature is read
        while (retry != 0 && numRetries < 15) {
            try {
                int retVal;
                synchronized(this.device) {
                    retVal = ((RemoteProxy) ServiceRegistry.binderService).readSignature(nIndex, abSignature, pbSigLen);
                }

                if(retVal == 0) {
                    retry = 0;
                    // continue re-tests the loop condition, which now fails because retry is 0.
                    continue;
                }

                numRetries++;
                log.error("[MF_SignatureGet] Error, retVal: " + retVal + ", numRetries: " + numRetries);
                retry = 1;

            } catch (RemoteException e) {
                e.printStackTrace();
                throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "[MF_SignatureGet] SDK exception:" + e);
            }
        }
        if (retry != 0)
            throw new GediException(GEDI_e_Ret.CL_MF_ERROR, "[MF_SignatureGet] no signature after " + numRetries + " tries.");

        // Trims the signature to the reported length. A length above 64 would make copyOf pad with
        // zeros.
        return Arrays.copyOf(abSignature, pbSigLen[0]);
    }

    @Override
    public void MF_Transfer(int nIndex) throws GediException {
        // Always fails with 11600, whatever the card type.
        throw new GediException(11600);
    }

    @Override
    public byte[] SendAPDU(byte[] abSBuf) throws GediException {

        final int GET_EMV_SELECTED_LENGTH = 270;
        final int GET_EMV_APP_SELECTION_MAX_DATA_LENGTH = 512;

        try {
            log.debug("[SendAPDU] abSBuf={}", HexUtil.toHexString(abSBuf));

            byte[] abRBuf = new byte[GET_EMV_SELECTED_LENGTH];
            int[] pbRLen = new int[1];

            // The request goes through device.loadIpek with 512 as the first argument. The reply
            // lands in a 270-byte buffer, and pbRLen[0] gives its length.
            int ret = device.loadIpek(GET_EMV_APP_SELECTION_MAX_DATA_LENGTH, abSBuf, abSBuf.length, abRBuf, pbRLen);
            if(ret!=0) {
                log.error("[SendAPDU] error. Return: "+ret);
                throw new GediException(11600, "[SendAPDU] sendAPDU ret=" + ret);
            }

            byte[] bytesData = new byte[pbRLen[0]];
            System.arraycopy(abRBuf, 0, bytesData, 0, bytesData.length);
            log.debug("[SendAPDU] ret={}", HexUtil.toHexString(bytesData)); 

            return bytesData;

        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including the 11600 thrown above for a non-zero ret, surfaces as
            // 11400 with the original as the cause.
            throw new GediException(11400, "[SendAPDU] Error.", e);
        }
    }	

    @Override
    public GEDI_CL_st_ResetEMVInfo ResetEMV() throws GediException {
        GEDI_CL_st_ResetEMVInfo structData = new GEDI_CL_st_ResetEMVInfo();
        final int CL_CARD_MAX_RECEIVE_BUFFER_SIZE = 1024;

        try {
            byte[] abRBuf = new byte[CL_CARD_MAX_RECEIVE_BUFFER_SIZE];
            int[] pbRLen = new int[1];

            // This is the call logged as readContactlessInfo elsewhere. Its whole reply, up to
            // 1024 bytes here, becomes abATR, and a non-zero ret ends as 11400 through the catch.
            int ret = device.getCounterValue(abRBuf, pbRLen);

            if(ret == 0) {   
                structData.abATR = new byte[pbRLen[0]];
                System.arraycopy(abRBuf, 0, structData.abATR, 0, structData.abATR.length);

            }else {
                throw new GediException(11600, "[ResetEMV] readContactlessInfo ret=" + ret);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new GediException(11400, "[ResetEMV] Error.", e);
        }

        return structData;
    }

    /**
     * Called from ISO_Polling with a recognized type byte. It gathers the UID and the reader's
     * info reply and maps the type to an ISO type.
     */
    public final GEDI_CL_st_ISO_PollingInfo buildPollingInfo(final int nPollingType) throws GediException {
        GEDI_CL_st_ISO_PollingInfo structData = new GEDI_CL_st_ISO_PollingInfo();

        log.debug("[getPollingInfo] start");
        int ret;

        // card serial number
        byte[] uid = new byte[100];
        int[] serialNumber = new int[1];

        try {
            // One binder call fills the UID bytes and their count, and the count sizes abUID
            // below.
            synchronized (this.device) {
                ((RemoteProxy) ServiceRegistry.binderService).readBytesAndInts(uid, serialNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("[getPollingInfo] getCardSNFunction() error: " + e);
            throw new GediException(GEDI_e_Ret.CL_ERROR, "[getPollingInfo] getCardSNFunction error.", e);
        }


        // contactless info
        byte[] retApdu = new byte[256];
        int[] pbRLen = new int[1];

        try {
            // A non-zero ret here does not throw. The UID, ATQA and SAK are then left unset, and
            // for type 7 it selects ISO type B below.
            ret = this.device.getCounterValue(retApdu, pbRLen);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("[getPollingInfo] readContactlessInfo() error: " + e);
            throw new GediException(GEDI_e_Ret.CL_ERROR, "[getPollingInfo] readContactlessInfo error.", e);

        }

        // Stored before ret is checked, so later MF_* calls use this type even when the info read
        // failed.
        cardType = nPollingType;

        log.debug("[getPollingInfo] captured info: "+HexUtil.toHexString(Arrays.copyOf(retApdu, pbRLen[0])));

        if(ret == 0) {
            structData.abATQA = new byte[2];
            // ATQA comes from offsets 5 and 6 of the info reply, and SAK from offset 9.
            structData.abATQA[0] = retApdu[5];
            structData.abATQA[1] = retApdu[6];

            structData.bSAK = retApdu[9];

            structData.abUID = new byte[serialNumber[0]];
            for(int i=0; i<serialNumber[0]; i++) {
                structData.abUID[i] = uid[i];
            }
        }

        // ISO type
        GEDI_CL_e_ISO_Type ePollingType;

        switch (nPollingType) {
        // The case labels are the hex forms of the decimal values ISO_Polling matches: 0x37 is 55,
        // 0x47 is 71, 0x57 is 87 and 0x87 is 135.
        case 0x37:
            log.debug("[IsoPolling]: M1-S50");
            ePollingType = GEDI_CL_e_ISO_Type.A_3;
            break;

        case 0x57:
            log.debug("[IsoPolling]: MIFARE ULTRALIGHT");
            ePollingType = GEDI_CL_e_ISO_Type.A_3;
            break;

        case 0x47:
            log.debug("[IsoPolling]: M1-S70");
            ePollingType = GEDI_CL_e_ISO_Type.A_4;
            break;

        case 0x87:
            log.debug("[IsoPolling]: MIFARE DESFIRE");
            ePollingType = GEDI_CL_e_ISO_Type.A_3;
            break;

        case 0x07:
            log.debug("[IsoPolling]: NON-CONTACT IC");

            // Type 7 is reported as B when the info read failed and as A_4 when it succeeded.
            if(ret != 0)
                ePollingType = GEDI_CL_e_ISO_Type.B;
            else
                ePollingType = GEDI_CL_e_ISO_Type.A_4;

            break;
        default:
            ePollingType = GEDI_CL_e_ISO_Type.ERR;
        }
        structData.peType = ePollingType;

        return structData;
    }

    @Override
    public int resetAtrInto(byte[] pabRBuf, int[] anRBufLen) {
        byte[] abRBuf = new byte[1024];
        int[] pbRLen = new int[1];

        // Returns codes instead of throwing: 0 on success, 11600 for a non-zero device result and
        // 11400 for any exception.
        try {
            if(device.getCounterValue(abRBuf, pbRLen) == 0) {
                // Either output may be null and is then skipped. A pabRBuf shorter than the reply
                // makes arraycopy throw, which returns 11400.
                if(pabRBuf != null)
                    System.arraycopy(abRBuf, 0, pabRBuf, 0, pbRLen[0]);
                if(anRBufLen != null)
                    anRBufLen[0] = pbRLen[0];
                return 0;
            }
            return 11600;
        } catch (Exception e) {
            e.printStackTrace();
            return 11400;
        }
    }
}
