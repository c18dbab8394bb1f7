/*
 * Links the native "gedi" library to a GediImpl. The constructor loads the library and passes
 * itself to native init. The native side then calls the public int methods, which take primitives
 * and array out-parameters, forward each request to a module of mGedi, and return GEDI_e_Ret
 * integer codes. Methods wrapping exception-throwing calls turn a GediException into its error
 * code. One shared instance is kept, and a failed library load leaves it null. The object also
 * serves as the key-manager callback, reporting no cancel and sending key presses back to native
 * code.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_CRYPT_e_Op;
import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Control;

import gedi.impl.GediImpl;

public class GediNative implements GEDI_KMS_st_Control.Callbacks {

   /**
    * Target of every forwarding method below, fixed by the constructor.
    */
   GediImpl mGedi;

   // keep track of unique instance
   static private GediNative instance = null;
   // log event
   static private final Logger logger = Logger.getLogger(GediNative.class.getName());

   /**
    * Implemented in the native library. Only callable after loadLibrary in the constructor has
    * succeeded.
    */
   public native int init(Object instance);
   public native int VersionGet(int[] MajorVersion, int[] MinorVersion, int[] Build, int[] Revision);
   public native void onKeyPress(int key);
   public native void setPrivateDir (String path);

   public GediNative(GediImpl gedi) {
      mGedi = gedi;
      // Must run before init, or the native methods are not yet bound and the call fails with
      // UnsatisfiedLinkError.
      System.loadLibrary("gedi");
      init(this);
   }
   /** lazy create instance of unique link to gedi library */
   static public synchronized GediNative getInstance(GediImpl gedi) {
      // The gedi argument only matters on the call that succeeds in creating the instance; later
      // arguments are ignored.
      if (instance == null) {
         try {
            instance = new GediNative(gedi);
         }
         catch (Error e) {
            logger.error("Error loading gedi lib: {}",e.toString());
         }
      }
      return instance;
   }
   /** Internal methods that holds link to GedImpl */
   public int CLOCK_RTCGet(byte[] year, byte[] month, byte[] day, byte[] hour,byte[] minute, byte[] second, byte[] weekday) {
      // The clock module fills the seven out-arrays, and its return code passes through unchanged.
      return mGedi.clock.getRtcFields (year, month, day, hour,minute, second, weekday);
   }
   public int CLOCK_RTCSet(byte year, byte month, byte day, byte hour, byte minute, byte second, byte weekday) {
      return mGedi.clock.setRtcFields(year, month, day, hour, minute, second, weekday);
   }
   public int CL_ISOPolling(int TimeOut_ms) {
      try {
         // Goes through getCL(), which may create the module, while the power calls below use the
         // contactless field directly.
         mGedi.getCL().ISO_Polling(TimeOut_ms);
         return GEDI_e_Ret.OK.getValue();
      } catch (GediException e) {
         // A failure becomes the exception's own code rather than a generic error.
         return e.getErrorCode().getValue();
      }
   }
   public int CL_PowerOff() {
      try {
         mGedi.contactless.PowerOff();
         return GEDI_e_Ret.OK.getValue();
      } catch (GediException e) {
         return e.getErrorCode().getValue();
      }
   }
   public int CL_PowerOn() {
      try {
         mGedi.contactless.PowerOn();
         return GEDI_e_Ret.OK.getValue();
      } catch (GediException e) {
         return e.getErrorCode().getValue();
      }
   }
   public int CL_ResetEMV(byte[] ATR, int[] ATRLen) {
      return mGedi.contactless.resetAtrInto (ATR, ATRLen);
   }
   public int CL_SendAPDU(byte[] ApduIn, int ApduInLen, byte[] ApduOut, int[] ApduOutLen) {
      return mGedi.contactless.sendApduInto (ApduIn, ApduInLen, ApduOut, ApduOutLen);
   }
   public int CRYPT_DES(int Operation, byte[] InputValue, byte[] Key, byte[] OutputValue) {
      // The native int is converted to the operation enum. Key and input are then passed whole,
      // from offset zero at full length.
      GEDI_CRYPT_e_Op op = GEDI_CRYPT_e_Op.valueOf(Operation);
      return mGedi.crypto.desCrypt (op, Key, 0, Key.length, InputValue, 0,InputValue.length, OutputValue);
   }
   public int CRYPT_RNG(byte[] Number) {
      return mGedi.crypto.fillRandom (Number);
   }
   public int CRYPT_RSA(byte[] InputData, byte[] Key, byte[] OutputData, byte[] OutputLen) {
      return mGedi.crypto.rsaCryptInto (InputData, Key, OutputData, OutputLen);
   }
   public int CRYPT_SHA1(byte[] Input, byte[] Output) {
      return mGedi.crypto.sha1Into (Input, Output);
   }
   public int INFO_ControlNumberGet(int ControlNumber, byte[] InfoControlNumber) {
      return mGedi.info.copyControlNumber (ControlNumber, InfoControlNumber);
   }
   public int INFO_ControlNumberSet(int ControlNumber, byte[] InfoControlNumber) {
      return mGedi.info.setControlNumberFromBytes (ControlNumber, InfoControlNumber);
   }
   public int INFO_FirmwareVersionGet(byte[] InfoFirmwareVersion) {
      return mGedi.info.copyFirmwareVersion (InfoFirmwareVersion);
   }
   public int INFO_ModuleVersionGet(int Module, byte[] ModuleVersion) {
      return mGedi.info.copyModuleVersion (Module, ModuleVersion);
   }
   public int INFO_ModuleVersionGetEng(int Module, byte[] ModuleVersion) {
      return mGedi.info.copyModuleVersionEng (Module, ModuleVersion);
   }
   public int INFO_ProductNameGet(byte[] InfoProductName) {
      return mGedi.info.copyProductName (InfoProductName);
   }
   public int KBD_Get(int[] KeyCode, int TimeOut_ms, boolean DiscardBeforeOpening) {
      return mGedi.keyboard.getKeyCode (KeyCode, TimeOut_ms, DiscardBeforeOpening);
   }
   public int KMS_CapturePIN(int PinKeyType, int PinKeyIndex, int MinPINLen, int MaxPINLen,
                             boolean DiscardBeforeOpening, boolean KeyboardEmbedded, byte[] PinBlock, int[] PinBlockLen) {
      // This object is passed as the callback argument, so PIN capture can query testCancel and
      // report keys through onKeyPress.
      return mGedi.keyManager.capturePin (PinKeyType, PinKeyIndex, MinPINLen, MaxPINLen, DiscardBeforeOpening, this, KeyboardEmbedded, PinBlock, PinBlockLen);
   }
   public int KMS_DUKPTKSNGet(int RegistersFillingMethod, int DUKPTEntity, int DUKPTGroup, byte[] KSN) {
      return mGedi.keyManager.dukptKsnGet (RegistersFillingMethod, DUKPTEntity, DUKPTGroup, KSN);
   }
   public int KMS_EncryptData(int KeyType, int KeyIndex, int DataKeyFlags, int DataMaxLen, byte[] Data, byte[] IV, byte[] EncryptedData,
                       byte[] EncryptedKey, int[] EncryptedKeyLen, byte[] KVC) {
      return mGedi.keyManager.performOperation (KeyType, KeyIndex, DataKeyFlags, DataMaxLen, Data, IV, EncryptedData,
              EncryptedKey, EncryptedKeyLen, KVC);
   }
   public int KMS_GetPINBlock(int KeyType, int KeyIndex, byte[] Data, int DataLen, String PinBlockYpe,
                       byte[] PinBlock, byte[] KSN) {
      return mGedi.keyManager.pinBlockCapture (KeyType, KeyIndex, Data, DataLen, PinBlockYpe, PinBlock, KSN);
   }
   public int KMS_KeyPresenceTest(int DestKeyType, int DestKeyIndex, int KEK) {
      return mGedi.keyManager.keyPresence (DestKeyType, DestKeyIndex, KEK);
   }
   /**
    * Reset is carried out as abortOperation on the key manager. A failure is printed and its code
    * returned.
    */
   public int KMS_Reset() {
      try {
         mGedi.keyManager.abortOperation();
         return GEDI_e_Ret.OK.getValue();
      }
      catch (GediException e) {
         e.printStackTrace();
         return e.getErrorCode().getValue();
      }
   }
   public int KMS_SavePlainKey(int DestKeyType, int DestKeyIndex, int DestKeyFlags, byte[] Key, byte[] KVC) {
      return mGedi.keyManager.saveKey (DestKeyType, DestKeyIndex, DestKeyFlags, Key, KVC);
   }
   public int LED_Set(int LED, byte Colors) {
      return mGedi.led.setLedCode (LED, Colors);
   }
   public int MSR_LastErrorGet(int[] ErrorTrack1, int[] ErrorTrack2, int[] ErrorTrack3) {
      return mGedi.magStripe.lastErrors (ErrorTrack1, ErrorTrack2, ErrorTrack3);
   }
   public int MSR_Read(byte[] Track1Data, int[] Track1DataLen, byte[] Track2Data, int[] Track2DataLen, byte[] Track3Data, int[] Track3DataLen) {
      return mGedi.magStripe.readTracks (Track1Data, Track1DataLen, Track2Data, Track2DataLen, Track3Data, Track3DataLen);
   }
   public int SMART_PowerOff(int Slot) {
      return mGedi.smartCard.powerOffSlot (Slot);
   }
   public int SMART_ResetEMV(int Slot, int Voltage, byte[] ATR, int[] ATRLen, int[] CardType) {
      return mGedi.smartCard.resetEmvSlot (Slot, Voltage, ATR, ATRLen, CardType);
   }
   public int SMART_SendAPDU(int Slot, byte[] ApduIn, int ApduInLen, byte[] ApduOut, int[] ApduOutLen) {
      return mGedi.smartCard.sendApduSlot (Slot, ApduIn, ApduInLen, ApduOut, ApduOutLen );
   }
   public int SMART_Status(int Slot, int[] Status) {
      return mGedi.smartCard.getSlotStatus (Slot, Status);
   }
   public int SMART_WarmResetEMV(int Slot, int Voltage, byte[] ATR, int[] ATRLen, int[] CardType) {
      return mGedi.smartCard.warmResetEmvSlot (Slot,Voltage,ATR,ATRLen, CardType);
   }
   /**
    * Overloads the native VersionGet by taking a long[] Revision. It answers from the parsed
    * version string of mGedi rather than the library.
    */
   public int VersionGet (int[] MajorVersion, int[] MinorVersion, int[] Build, long[] Revision) {
      return mGedi.parseVersion (MajorVersion, MinorVersion, Build, Revision);
   }

   /** Callbacks implementation */
   @Override
   public boolean testCancel() { return false;}
   /**
    * Converts the key enum to its int value and sends it to the native overload.
    */
   @Override
   public void onKeyPress(GEDI_KBD_e_Key key) {onKeyPress(key.getValue());}
}
