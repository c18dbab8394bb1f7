/*
 * Receives PIN entry callbacks over Binder transaction code 1. It reads a command type, input
 * bytes and the sizes of two output arrays, and allocates those arrays. It then dispatches on the
 * first input byte to prepare, digit-count update or quit handling. That handling reads and writes
 * the pinPad state of the concrete CallbackStub and forwards key events to the control callbacks.
 * Finally it writes a result code and both arrays into the reply; interface queries get the
 * descriptor and other codes go to Binder.
 */
package gedi.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Control;
import hex.HexUtil;

public abstract class PinCallbackStub extends Binder implements IPinCallback {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface("wangpos.sdk4.base.ICallbackListener");
            int cmdType = data.readInt();
            byte[] dataIn = data.createByteArray();
            // A negative length stands for a null output array; any other length allocates a
            // zeroed array of that size, which is filled below and returned in the reply.
            int dataOutLength = data.readInt();
            byte[] dataOut;
            if (dataOutLength < 0) {
                dataOut = null;
            } else {
                dataOut = new byte[dataOutLength];
            }
            int outLength = data.readInt();
            int[] out;
            if (outLength < 0) {
                out = null;
            } else {
                out = new int[outLength];
            }
            // The cast requires every concrete subclass to be a CallbackStub. Any other
            // subclass fails here with ClassCastException.
            CallbackStub callback = (CallbackStub) this;
            // The logger is the static one shared through KeyManagerModule, so messages from every
            // callback instance go to the same sink.
            Logger logger = KeyManagerModule.logger;
            logger.info("[Pin Input Callback]");
            int result;
            // Any other command type, or a null or empty dataIn, gives result -1 and skips all
            // handling; the output arrays are still sent back unfilled.
            if (cmdType != 2818 || dataIn == null || dataIn.length < 1) {
                result = -1;
            } else {
                result = 0;
                byte pinCmd = dataIn[0];
                if (pinCmd == 1) {
                    // prepare
                    try {
                        KeyManagerModule.preparePinInput(callback.pinPad, dataIn, dataOut, out);
                        // Exceptions thrown by preparation or by this log line are caught and
                        // logged; result stays 0 either way.
                        logger.info("[Pin Input Callback] prepare resultLen={}; result={}", Integer.valueOf(out[0]),
                                HexUtil.toHex(out[0], dataOut));
                    } catch (Exception e) {
                        KeyManagerModule.logger.error("[Pin Input Callback] PIN_CMD_PREPARE error. " + e.toString());
                    }
                } else if (pinCmd == 2 && dataIn.length >= 2 && hasOutput(dataOut, out)) {
                    // number of entered digits changed
                    logger.info("PIN_CMD_UPDATE");
                    // Update and quit both answer with a single zero byte and report that length
                    // in out[0]; hasOutput has already made sure index 0 exists in both arrays.
                    dataOut[0] = 0;
                    out[0] = 1;
                    byte digitCount = dataIn[1];
                    // The new count is compared with the stored one. Stored 4 and new 2 gives two
                    // CLEAR presses; stored 4 and new 5 gives a single ASTERISK however many
                    // digits were added; equal counts run the loop zero times and press nothing.
                    if (digitCount <= callback.pinPad.digitCount) {
                        // one CLEAR key press per removed digit
                        for (int i = 0; i < callback.pinPad.digitCount - digitCount; i++) {
                            GEDI_KMS_st_Control.Callbacks cb = callback.pinPad.control.cb;
                            if (cb != null) {
                                cb.onKeyPress(GEDI_KBD_e_Key.CLEAR);
                            }
                        }
                    } else {
                        GEDI_KMS_st_Control.Callbacks cb = callback.pinPad.control.cb;
                        if (cb != null) {
                            cb.onKeyPress(GEDI_KBD_e_Key.ASTERISK);
                        }
                    }
                    // Storing the new count makes the next update's difference relative to it.
                    callback.pinPad.digitCount = digitCount;
                } else if (pinCmd == 3 && dataIn.length >= 2 && hasOutput(dataOut, out)) {
                    // input finished
                    logger.info("PIN_CMD_QUIT");
                    dataOut[0] = 0;
                    out[0] = 1;
                    // 12200 is the default outcome and stays unless a branch overrides it.
                    // Statuses -10, -14 and unlisted values keep it, and so does a zero status
                    // with format 0 or 1.
                    callback.pinPad.resultCode = 12200;
                    byte quitStatus = dataIn[1];
                    if (quitStatus != 0) {
                        if (quitStatus == -4) {
                            logger.debug("PIN quit cancel.");
                            GEDI_KMS_st_Control.Callbacks cb = callback.pinPad.control.cb;
                            if (cb != null) {
                                cb.onKeyPress(GEDI_KBD_e_Key.CANCEL);
                            }
                            callback.pinPad.resultCode = 12214;
                        } else if (quitStatus == -11) {
                            logger.debug("PIN quit bypass.");
                            callback.pinPad.resultCode = 12215;
                        } else if (quitStatus == -10) {
                            logger.debug("PIN quit error.");
                        } else if (quitStatus == -5) {
                            logger.debug("[Pin Input Callback] PIN quit timeout.");
                            callback.pinPad.resultCode = 5;
                        } else if (quitStatus == -14) {
                            logger.debug("PIN quit error pan.");
                        } else if (quitStatus == -112) {
                            callback.pinPad.resultCode = 43;
                            logger.debug("Card Removed{}.", Integer.valueOf(callback.pinPad.resultCode));
                        } else {
                            logger.debug("PIN quit else{}.", Byte.valueOf(quitStatus));
                        }
                    } else {
                        // The format byte is optional; with only two input bytes it defaults to 0
                        // and takes the no-upload branch.
                        byte pinFormat = dataIn.length > 2 ? dataIn[2] : 0;
                        if (pinFormat == 0) {
                            logger.debug("[Pin Input Callback] PIN quit noupload.");
                        } else if (pinFormat == 1 && dataIn.length > 3 && dataIn[3] >= 0
                                && dataIn[3] <= dataIn.length - 4) {
                            // plain PIN
                            byte plainLength = dataIn[3];
                            Log.e("PINPad", "Plain pinlen is " + (int) plainLength);
                            // The guard keeps dataIn[3] within the bytes after the four-byte
                            // header, so the copy from offset 4 stays in bounds. The array holds
                            // dataIn[1] first, followed by the PIN bytes.
                            byte[] plainPin = new byte[plainLength + 1];
                            plainPin[0] = dataIn[1];
                            System.arraycopy(dataIn, 4, plainPin, 1, plainLength);
                            new String(plainPin);
                        } else if (pinFormat == 2 && dataIn.length > 3 && dataIn[3] >= 0
                                && dataIn[3] <= dataIn.length - 4
                                && dataIn[3] <= callback.pinPad.pinBlock.length) {
                            // encrypted PIN block
                            callback.pinPad.pinBlockLength = dataIn[3];
                            logger.debug("Encrypt pinlen is " + callback.pinPad.pinBlockLength);
                            // The guards bound the length by both the input and pinBlock. For
                            // example, a 12-byte dataIn with dataIn[3] = 8 passes because 8 <= 12
                            // - 4, provided pinBlock holds at least 8 bytes. Only this path sets
                            // resultCode to 0.
                            System.arraycopy(dataIn, 4, callback.pinPad.pinBlock, 0, callback.pinPad.pinBlockLength);
                            callback.pinPad.resultCode = 0;
                        }
                    }
                }
                // Logged for every accepted command type, even when the command byte is unknown or
                // its length checks fail; result is then still 0.
                KeyManagerModule.logger.info("[Callback] exit.");
            }
            // The reply order must match what the caller reads: exception header, int result, byte
            // array, then int array. Parcel writes null arrays as null.
            reply.writeNoException();
            reply.writeInt(result);
            reply.writeByteArray(dataOut);
            reply.writeIntArray(out);
            return true;
        } else if (code == IBinder.INTERFACE_TRANSACTION) {
            // Lets callers check the descriptor without sending a real command.
            reply.writeString("wangpos.sdk4.base.ICallbackListener");
            return true;
        }

        // Binder's default handling covers every other transaction code.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * True only when both arrays exist and have at least one element, because update and quit
     * write index 0 of each.
     */
    private static boolean hasOutput(byte[] dataOut, int[] out) {
        return dataOut != null && dataOut.length > 0 && out != null && out.length > 0;
    }

}
