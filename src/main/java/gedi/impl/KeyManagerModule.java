package gedi.impl;

import app.device.ServiceHelper;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.KeyboardButtons;
import br.com.alvonia.gedi.KmsBase;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYPURPOSE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_CapturePINBlockInfo;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Control;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Data;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_PINBlock;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_SaveKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * KMS of the terminal: keys live in its key manager under a name made from type, purpose and
 * index (keyName), and the PIN is captured on the terminal's pad, which calls CallbackStub back
 * with the pad's layout request, each digit count and the final PIN block.
 */
public final class KeyManagerModule extends KmsBase {
    public static final Logger logger = Logger.getLogger(KeyManagerModule.class.getName());
    /**
     * Terminal key kinds: 8 a PIN key, 9 any other working key, 25 a DUKPT initial key.
     */
    private static final int[] KEY_KINDS = {8, 9, 25};
    /**
     * resultCode while a capture waits for the terminal's quit callback.
     */
    private static final int PENDING = -1;

    public final GediFactoryClient device;
    public final KeyboardImpl keyboard;
    public final Context context;
    /**
     * State of the running PIN capture, written by the callbacks of PinCallbackStub.
     */
    public GEDI_KMS_st_Control control;
    public int digitCount;
    /**
     * Volatile because CapturePINBlock polls it while the callbacks and abortOperation set it from
     * other threads.
     */
    public volatile int resultCode;
    public byte[] pinBlock;
    public int pinBlockLength;

    public KeyManagerModule(GediFactoryClient device, KeyboardImpl keyboard, CryptoImpl crypto, Context context) {
        this.device = device;
        this.keyboard = keyboard;
        this.context = context;
        this.control = new GEDI_KMS_st_Control();
    }

    /**
     * The key's name on the terminal, e.g. "TDES-PIN-3".
     */
    public static String keyName(GEDI_KMS_e_KEYTYPE type, GEDI_KMS_e_KEYPURPOSE purpose, int index) {
        // KeyMapGet splits these names on "-" and needs exactly three parts back, so no enum name
        // used here may contain a dash.
        return type.name() + "-" + purpose.name() + "-" + index;
    }

    private static int keyKind(GEDI_KMS_e_KEYTYPE type, GEDI_KMS_e_KEYPURPOSE purpose) {
        // DUKPT keys take kind 25 whatever their purpose; every other type is chosen by purpose
        // alone.
        if (type == GEDI_KMS_e_KEYTYPE.DUKPT_DES || type == GEDI_KMS_e_KEYTYPE.DUKPT_TDES)
            return 25;
        return purpose == GEDI_KMS_e_KEYPURPOSE.PIN ? 8 : 9;
    }

    /**
     * PIN_CMD_PREPARE: the pad is drawn over the keyboard's buttons, so the terminal gets their
     * bounds (8 bytes each, see ServiceHelper.encodeButtonBounds) in the order 0 to 9, cancel,
     * clear, enter, in the screen's current rotation; out[0] is the byte count.
     */
    public static void preparePinInput(KeyManagerModule pad, byte[] dataIn, byte[] dataOut, int[] out) {
        KeyboardButtons b = pad.keyboard.buttons;
        Button[] keys = {b.btn0, b.btn1, b.btn2, b.btn3, b.btn4, b.btn5, b.btn6, b.btn7, b.btn8, b.btn9,
                b.btnCancel, b.btnClear, b.btnEnter};
        // The bounds are encoded for the current rotation, so they match the pad the terminal
        // draws.
        int rotation = ((WindowManager) pad.context.getSystemService("window")).getDefaultDisplay().getRotation();
        // One buffer serves every button; each button's 8 bytes are copied out before the next
        // call overwrites it.
        byte[] bounds = new byte[8];
        for (int i = 0; i < keys.length; i++) {
            ServiceHelper.encodeButtonBounds(keys[i], bounds, pad.context, rotation);
            // dataOut needs room for 13 × 8 = 104 bytes; a shorter array throws
            // ArrayIndexOutOfBoundsException.
            System.arraycopy(bounds, 0, dataOut, i * 8, 8);
        }
        // 13 buttons × 8 bytes gives 104.
        out[0] = keys.length * 8;
    }

    /**
     * The terminal answers 0 when the key exists.
     */
    @Override
    public boolean KeyPresenceTest(GEDI_KMS_e_KEYTYPE peKeyType, GEDI_KMS_e_KEYPURPOSE peKeyPurpose, int piIndex) throws GediException {
        try {
            // Any other answer gives false rather than an error; only a call that throws becomes
            // KMS_ERROR.
            return device.getKeyInfo(keyKind(peKeyType, peKeyPurpose), keyName(peKeyType, peKeyPurpose, piIndex)) == 0;
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[KeyPresenceTest] Error.", e);
        }
    }

    /**
     * Lists the names of each key kind and keeps those made by keyName.
     */
    @Override
    public List<GEDI_KMS_st_SaveKey> KeyMapGet() throws GediException {
        List<GEDI_KMS_st_SaveKey> keys = new ArrayList<>();
        for (int kind : KEY_KINDS) {
            // At most 64 names are read per kind; slots the terminal leaves unset stay null and
            // are skipped below.
            String[] names = new String[64];
            int ret;
            try {
                ret = device.getPinBlock(kind, names);
            } catch (Exception e) {
                throw new GediException(GEDI_e_Ret.KMS_ERROR, "[KeyMapGet] Error.", e);
            }
            // Zero or any positive answer is accepted.
            if (ret < 0)
                throw new GediException(GEDI_e_Ret.KMS_ERROR, "[KeyMapGet] getKeyList ret=" + ret);
            for (String name : names) {
                // A null slot becomes an empty array, so the length check drops it.
                String[] part = name == null ? new String[0] : name.split("-");
                if (part.length != 3)
                    continue;
                try {
                    // valueOf and parseInt throw IllegalArgumentException (NumberFormatException
                    // is one) for names keyName did not make. The entry carries only type, purpose
                    // and index, with no key bytes or KCV.
                    keys.add(new GEDI_KMS_st_SaveKey((byte) 0, GEDI_KMS_e_KEYTYPE.valueOf(part[0]),
                            GEDI_KMS_e_KEYPURPOSE.valueOf(part[1]), Integer.parseInt(part[2]), null, null));
                } catch (IllegalArgumentException e) {
                    logger.debug("[KeyMapGet] foreign key {}", name);
                }
            }
        }
        return keys;
    }

    @Override
    public byte[] KCVGet(GEDI_KMS_e_KEYTYPE peKeyType, GEDI_KMS_e_KEYPURPOSE peKeyPurpose, int piIndex) throws GediException {
        // 16 bytes of room; only the first kcvLen[0] bytes are returned.
        byte[] kcv = new byte[16];
        int[] kcvLen = new int[1];
        int ret;
        try {
            ret = device.getDeviceInfo(keyName(peKeyType, peKeyPurpose, piIndex), keyKind(peKeyType, peKeyPurpose), kcv, kcvLen);
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[KCVGet] Error.", e);
        }
        if (ret != 0)
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[KCVGet] getKeyKCV ret=" + ret);
        return Arrays.copyOf(kcv, kcvLen[0]);
    }

    @Override
    public byte[] DUKPTKSNGet(GEDI_KMS_e_KEYTYPE peKeyType, GEDI_KMS_e_KEYPURPOSE peKeyPurpose, int piIndex) throws GediException {
        // The KSN is read into a fixed 10-byte array and returned whole.
        byte[] ksn = new byte[10];
        int ret;
        try {
            ret = device.getKsn(ksn, keyName(peKeyType, peKeyPurpose, piIndex));
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[DUKPTKSNGet] Error.", e);
        }
        if (ret != 0)
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[DUKPTKSNGet] GetKSN ret=" + ret);
        return ksn;
    }

    /**
     * Saves a plain key; the terminal checks it against the KCV when one is given.
     */
    @Override
    public void storeKey(GEDI_KMS_st_SaveKey stSaveKey) throws GediException {
        try {
            device.updateKeyWithAlgorithm(keyKind(stSaveKey.eKeyType, stSaveKey.eKeyPurpose), stSaveKey.eKeyType.getValue(),
                    null, stSaveKey.abKey, stSaveKey.abKCV, keyName(stSaveKey.eKeyType, stSaveKey.eKeyPurpose, stSaveKey.uiKeyIndex));
        } catch (GediException e) {
            // Rethrown as is, so its own code is not replaced by KMS_ERROR.
            throw e;
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[storeKey] Error.", e);
        }
    }

    /**
     * Encrypts or decrypts with a DATA key; a DUKPT key also gives the KSN it used. The terminal
     * takes the GEDI codes of key type, operation and mode as they are.
     */
    @Override
    public GEDI_KMS_st_Data EncryptData(GEDI_KMS_st_Data stEntrada) throws GediException {
        byte[] input = stEntrada.abInput;
        byte[] iv = stEntrada.abIV;
        // Room for the input plus 16 bytes: 32 bytes in gives a 48-byte buffer, trimmed to
        // outputLen afterwards.
        byte[] output = new byte[input.length + 16];
        int[] outputLen = new int[1];
        try {
            device.dataEnDecrypt(stEntrada.eKeyType.getValue(), stEntrada.eOperation.getValue(),
                    keyName(stEntrada.eKeyType, GEDI_KMS_e_KEYPURPOSE.DATA, stEntrada.uiKeyIndex), stEntrada.eMode.getValue(),
                    iv == null ? 0 : iv.length, iv, input.length, input, output, outputLen);
        } catch (GediException e) {
            throw e;
        } catch (Exception e) {
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[EncryptData] Error.", e);
        }
        // The answer is a new struct; stEntrada itself is not changed here.
        GEDI_KMS_st_Data result = new GEDI_KMS_st_Data(stEntrada.bVersion, stEntrada.eOperation, stEntrada.eKeyType,
                stEntrada.uiKeyIndex, stEntrada.eMode, input, stEntrada.abAux, iv);
        result.abOutput = Arrays.copyOf(output, outputLen[0]);
        // Null unless the key is DUKPT.
        result.abKSN = dukptKsn(stEntrada.eKeyType, GEDI_KMS_e_KEYPURPOSE.DATA, stEntrada.uiKeyIndex);
        return result;
    }

    /**
     * Starts the capture with the PIN key, the block format and the PAN (abAux), then waits for
     * the terminal's quit callback, which sets resultCode. An abort or a testCancel that answers
     * true while waiting ends the capture as cancelled.
     */
    @Override
    public GEDI_KMS_st_CapturePINBlockInfo CapturePINBlock(GEDI_KMS_st_Control stControl, boolean boOfflinePIN, GEDI_KMS_st_Data stEntrada, List<GEDI_KMS_st_PINBlock> astPB) throws GediException {
        // Only the first block is filled; an empty list throws IndexOutOfBoundsException.
        GEDI_KMS_st_PINBlock block = astPB.get(0);
        // The capture state is reset before loadKey, because the callbacks may write it as soon as
        // the capture starts.
        control = stControl;
        digitCount = 0;
        // 32 bytes of room for the callback's PIN block; pinBlockLength says how many are used.
        pinBlock = new byte[32];
        pinBlockLength = 0;
        resultCode = PENDING;
        int ret;
        try {
            ret = device.loadKey(block.eBlockType.getValue(), keyName(stEntrada.eKeyType, GEDI_KMS_e_KEYPURPOSE.PIN, stEntrada.uiKeyIndex),
                    stControl.uiMinPINLen, stControl.uiMaxPINLen, stControl.uiGlobalTimeout, stControl.boNullPIN ? 1 : 0,
                    stEntrada.abAux, boOfflinePIN ? 1 : 0, null, new CallbackStub(this));
        } catch (Exception e) {
            // Set off PENDING, so abortOperation no longer sees a capture running.
            resultCode = GEDI_e_Ret.KMS_ERROR.getValue();
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[CapturePINBlock] Error.", e);
        }
        if (ret != 0) {
            resultCode = GEDI_e_Ret.KMS_ERROR.getValue();
            throw new GediException(GEDI_e_Ret.KMS_ERROR, "[CapturePINBlock] startPinInput ret=" + ret);
        }
        long start = System.currentTimeMillis();
        try {
            // The wait ends when the quit callback, abortOperation, the timeout or testCancel
            // moves resultCode off PENDING.
            while (resultCode == PENDING) {
                // A timeout of 0 or less waits without limit; otherwise it counts milliseconds, so
                // 30000 ends with TIMEOUT after about 30 s.
                if (stControl.uiGlobalTimeout > 0 && System.currentTimeMillis() - start > stControl.uiGlobalTimeout) {
                    resultCode = GEDI_e_Ret.TIMEOUT.getValue();
                } else if (stControl.cb != null && stControl.cb.testCancel()) {
                    resultCode = GEDI_e_Ret.KMS_USER_CANCELLED.getValue();
                } else {
                    Thread.sleep(50);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait as KMS_ERROR.
            resultCode = GEDI_e_Ret.KMS_ERROR.getValue();
        }
        // Every nonzero code, TIMEOUT and KMS_USER_CANCELLED included, is thrown with that code.
        if (resultCode != 0)
            throw new GediException(resultCode, "[CapturePINBlock] PIN input ended with " + resultCode);
        block.abEncPINBlock = Arrays.copyOf(pinBlock, pinBlockLength);
        // The KSN goes onto stEntrada, not into the returned info.
        stEntrada.abKSN = dukptKsn(stEntrada.eKeyType, GEDI_KMS_e_KEYPURPOSE.PIN, stEntrada.uiKeyIndex);
        return new GEDI_KMS_st_CapturePINBlockInfo(astPB);
    }

    /**
     * Ends a capture still waiting for the terminal as cancelled; with none running there is
     * nothing to abort.
     */
    @Override
    public void abortOperation() throws GediException {
        // Only a pending capture is changed; a finished one keeps its code.
        if (resultCode == PENDING)
            resultCode = GEDI_e_Ret.KMS_USER_CANCELLED.getValue();
    }

    private byte[] dukptKsn(GEDI_KMS_e_KEYTYPE type, GEDI_KMS_e_KEYPURPOSE purpose, int index) throws GediException {
        // Non-DUKPT keys give null without asking the terminal.
        if (type != GEDI_KMS_e_KEYTYPE.DUKPT_DES && type != GEDI_KMS_e_KEYTYPE.DUKPT_TDES)
            return null;
        return DUKPTKSNGet(type, purpose, index);
    }
}
