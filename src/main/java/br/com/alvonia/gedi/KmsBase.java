/*
 * Provides a key-management base whose interface methods throw NOT_AVAILABLE until a subclass
 * overrides them. It also has int-returning wrappers that turn raw ints and byte arrays into the
 * GEDI structs and enums, call those methods, and copy results back into caller-supplied arrays.
 * Each wrapper maps success to OK and a GediException to its error code, and some also map any
 * other exception to KMS_ERROR. One control struct is shared: capturePin writes its timeouts, PIN
 * lengths and callbacks, and pinBlockCapture later passes that same object to CapturePINBlock, so
 * PIN settings come from the most recent capturePin call.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_KMS_e_BLOCKTYPE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_EncMode;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYPURPOSE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_OP;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IKMS;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_CapturePINBlockInfo;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Control;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Data;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_PINBlock;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_SaveKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses override the operations the device supports; keyPresence, performOperation,
 * dukptKsnGet and saveKey are final, while capturePin and pinBlockCapture can be replaced.
 */
public abstract class KmsBase implements IKMS {
    /**
     * Control of the PIN capture
     */
    private GEDI_KMS_st_Control kmsControl = new GEDI_KMS_st_Control();

//############################## Methods to be implemented ##################################

    @Override
    public boolean KeyPresenceTest(final GEDI_KMS_e_KEYTYPE peKeyType, final GEDI_KMS_e_KEYPURPOSE peKeyPurpose, final int piIndex) throws GediException{
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public List<GEDI_KMS_st_SaveKey> KeyMapGet() throws GediException{
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public byte[] KCVGet(final GEDI_KMS_e_KEYTYPE peKeyType, final GEDI_KMS_e_KEYPURPOSE peKeyPurpose, final int piIndex) throws GediException{
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * Not part of the interface; capturePin calls it with the shared control and copies the
     * returned bytes out.
     */
    public byte[] captureRaw(final GEDI_KMS_st_Control stControl) throws GediException{
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    public void abortOperation() throws GediException{
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    @Override
    public byte[] DUKPTKSNGet(final GEDI_KMS_e_KEYTYPE peKeyType, final GEDI_KMS_e_KEYPURPOSE peKeyPurpose, final int piIndex) throws GediException{
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * saveKey calls this after packing its int codes and byte arrays into a struct.
     */
    public void storeKey(final GEDI_KMS_st_SaveKey stSaveKey) throws GediException{
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * performOperation routes every request through this method, whatever operation code it was
     * given.
     */
    @Override
    public GEDI_KMS_st_Data EncryptData(final GEDI_KMS_st_Data stEntrada) throws GediException{
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

    /**
     * pinBlockCapture passes a one-entry list here and reads the encrypted block from the first
     * entry of the returned info.
     */
    @Override
    public GEDI_KMS_st_CapturePINBlockInfo CapturePINBlock(GEDI_KMS_st_Control stControl, final boolean boOfflinePIN, GEDI_KMS_st_Data stEntrada, final List<GEDI_KMS_st_PINBlock> astPB) throws GediException{
        throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
    }

//######################## Help Methods ###################################
    public final int keyPresence(final int peKeyType, final int peKeyPurpose, final int piIndex)
    {
        int retorno;
        try {
            // A present key gives 0 and an absent one gives 2; for example, KeyPresenceTest
            // returning false yields 2.
            retorno = this.KeyPresenceTest(GEDI_KMS_e_KEYTYPE.valueOf(peKeyType),GEDI_KMS_e_KEYPURPOSE.valueOf(peKeyPurpose),piIndex) ? 0 : 2;
        } catch (GediException e) {
            e.printStackTrace();
            // The exception's own code becomes the return value, so a subclass that leaves
            // KeyPresenceTest alone returns the code of the NOT_AVAILABLE exception it throws.
            retorno = e.getErrorCode().getValue();
        }

        return retorno;
    }


    public int  capturePin(final int piTimeOut, final int piEventTimeOut, final int piMinPINLen,
                           final int piMaxPINLen, final boolean boNullPIN, final GEDI_KMS_st_Control.Callbacks cb,
                           final boolean boClearContiguousInt , byte[] pabPINBlock, int[] outputLen){
        int retorno = GEDI_e_Ret.OK.getValue();
        // The shared control is overwritten on every call, even when no capture runs, so later
        // pinBlockCapture calls see these values.
        kmsControl.uiEventTimeout = piEventTimeOut;
        kmsControl.uiGlobalTimeout = piTimeOut;
        kmsControl.uiMinPINLen = piMinPINLen;
        kmsControl.uiMaxPINLen = piMaxPINLen;
        kmsControl.boNullPIN = boNullPIN;
        kmsControl.cb = cb;

        // The capture only runs when requested; otherwise only the control settings are stored
        if (boClearContiguousInt) {
            try {
                byte[] rawData = captureRaw(kmsControl);
                // The length is set before the copy, so with 12 raw bytes and an 8-byte
                // pabPINBlock the copy throws, the method returns KMS_ERROR, and outputLen[0]
                // still holds 12.
                outputLen[0] = rawData.length;
                System.arraycopy(rawData, 0, pabPINBlock, 0, rawData.length);
            } catch (GediException e) {
                // Device errors keep their own code and are not printed, unlike the generic case
                // below.
                retorno = e.getErrorCode().getValue();
            } catch (Exception e)
            {
                e.printStackTrace();
                retorno = GEDI_e_Ret.KMS_ERROR.getValue();
            }
        }

        return retorno;
    }

    public final int performOperation(final int peOperation, final int peKeyType, final int piKeyIndex,
                                final int peEncMode, byte[] pabEntrada, byte[] pabAux, byte[] pabIV,
                                byte[] pabSaida, int[] piOutputLen, byte[] pabKSNOut)
    {
        int retorno = GEDI_e_Ret.OK.getValue();

        try {
            // The leading byte argument is always 0 and the three int codes are turned into enums;
            // the input, aux and IV arrays go in as given.
            GEDI_KMS_st_Data stEntrada = new GEDI_KMS_st_Data((byte) 0, GEDI_KMS_e_OP.valueOf(peOperation),
                    GEDI_KMS_e_KEYTYPE.valueOf(peKeyType), piKeyIndex, GEDI_KMS_e_EncMode.valueOf(peEncMode),
                    pabEntrada, pabAux, pabIV);
                    GEDI_KMS_st_Data stSaida = EncryptData(stEntrada);
            // pabSaida must hold the full output; a shorter buffer makes arraycopy throw, the
            // catch below returns KMS_ERROR, and piOutputLen is left unset because it is written
            // after the copy.
            System.arraycopy(stSaida.abOutput, 0, pabSaida, 0, stSaida.abOutput.length);
            piOutputLen[0] = stSaida.abOutput.length;
            // The KSN is copied at its full length only when the result has one, so pabKSNOut must
            // be large enough for it; otherwise pabKSNOut is left untouched.
            if ( stSaida.abKSN != null)
                System.arraycopy(stSaida.abKSN, 0, pabKSNOut, 0, stSaida.abKSN.length);

        } catch (GediException e) {
            e.printStackTrace();
            retorno = e.getErrorCode().getValue();
        } catch (Exception e){
            // Any other exception, such as an index error from the copies, becomes KMS_ERROR
            // without a stack trace.
            retorno = GEDI_e_Ret.KMS_ERROR.getValue();
        }
        return  retorno;
    }

    public final int dukptKsnGet(final int peKeyType, final int peKeyPurpose, final int piIndex,byte[] pabKSN)
    {
        int retorno = GEDI_e_Ret.OK.getValue();

        try {
            byte[] retornoKSN = DUKPTKSNGet(GEDI_KMS_e_KEYTYPE.valueOf(peKeyType),GEDI_KMS_e_KEYPURPOSE.valueOf(peKeyPurpose),piIndex);
            // Exactly 10 bytes are copied whatever the KSN length: a 10-byte KSN fills
            // pabKSN[0..9], while a shorter result or a pabKSN under 10 bytes makes arraycopy
            // throw, which returns KMS_ERROR.
            System.arraycopy(retornoKSN, 0, pabKSN, 0, 10);
        } catch (GediException e) {
            retorno = e.getErrorCode().getValue();
        } catch (Exception e)
        {
            retorno = GEDI_e_Ret.KMS_ERROR.getValue();
        }
        return retorno;
    }


    public final int saveKey(final int peKeyType, final int peKeyPurpose, final int piIndex,
                             final byte[] pabKey, final byte[] pabKCV)
    {
        int retorno = GEDI_e_Ret.OK.getValue();
        try {
            // The key and KCV arrays are placed into the struct as given, with a leading byte of
            // 0.
            GEDI_KMS_st_SaveKey stSaveKey = new GEDI_KMS_st_SaveKey((byte) 0,
                    GEDI_KMS_e_KEYTYPE.valueOf(peKeyType),GEDI_KMS_e_KEYPURPOSE.valueOf(peKeyPurpose),piIndex,pabKey,pabKCV);
            this.storeKey(stSaveKey);
        } catch (GediException e) {
            // Only GediException is caught here, so other runtime exceptions reach the caller
            // instead of becoming a code.
            retorno = e.getErrorCode().getValue();
        }
        return retorno;
    }

    public int pinBlockCapture(final int peKeyType, final int piIndex, byte[] pabPAN,
                               final int peBlockType, final String pcPIN, byte[] pabPINBlock, byte[] pabKSN)
    {
        int retorno = GEDI_e_Ret.OK.getValue();
        // The request is fixed to ENCRYPT in ECB mode with no input data or IV, and the PAN
        // travels in the aux slot.
        GEDI_KMS_st_Data dataEntrada = new GEDI_KMS_st_Data((byte) 0, GEDI_KMS_e_OP.ENCRYPT,
                GEDI_KMS_e_KEYTYPE.valueOf(peKeyType), piIndex, GEDI_KMS_e_EncMode.ECB, null,
                pabPAN,null);

        // The PIN string goes in with the block type; the remaining fields start as null and zeros
        // for the capture to fill.
        GEDI_KMS_st_PINBlock PINData = new GEDI_KMS_st_PINBlock((byte) 0, GEDI_KMS_e_BLOCKTYPE.valueOf(peBlockType)
        ,pcPIN,null, (byte) 0, (byte) 0);

        List<GEDI_KMS_st_PINBlock> lstPinBlock = new ArrayList<>();
        lstPinBlock.add(PINData);

        try {
            // Uses the control last written by capturePin, with offline PIN disabled; before any
            // capturePin call it holds whatever a freshly constructed control struct contains.
            GEDI_KMS_st_CapturePINBlockInfo capturePINBlockInfo = CapturePINBlock(kmsControl,false,dataEntrada,lstPinBlock);
            // Only the first entry of the returned list is read, and its encrypted block is copied
            // at full length, so pabPINBlock must be at least that long.
            System.arraycopy(capturePINBlockInfo.astPB.get(0).abEncPINBlock,0,pabPINBlock,0,capturePINBlockInfo.astPB.get(0).abEncPINBlock.length);

            // abKSN is read from the input struct, not the result, so a KSN is returned only if
            // CapturePINBlock fills it in stEntrada. The shorter of abKSN and pabKSN sets the
            // copy size.
            if (dataEntrada.abKSN != null)
                System.arraycopy(dataEntrada.abKSN,0,pabKSN, 0, Math.min(dataEntrada.abKSN.length, pabKSN.length));

        } catch (GediException e) {
            e.printStackTrace();
            retorno = e.getErrorCode().getValue();
        }

        return retorno;
    }
}
