package gedi.impl;

import app.connection.ServiceConnection;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import convert.IntConverter;
import hex.HexUtil;
import app.device.ServiceHelper;
import app.device.ServiceRegistry;

/**
 * FactoryService 接口的客户端实现。
 */
public final class GediFactoryClient {

    // ==========================================
    // DEFINES AND CONSTANTS
    // ==========================================

    /**
     * The Constant LOG.
     */
    public static final Logger LOG = Logger.getLogger(GediFactoryClient.class.getName());

    // ==========================================
    // ATTRIBUTES
    // ==========================================

    /**
     * The service connection.
     */
    public ServiceConnection serviceConnection;

    /**
     * The factory interface.
     */
    public FactoryInterface factoryInterface;

    /**
     * The key service.
     */
    public KeyManager keyService;

    /**
     * The primary helper.
     */
    public ServiceHelper primaryHelper;

    /**
     * The backup helper.
     */
    public ServiceHelper backupHelper;

    /**
     * The tertiary helper.
     */
    public ServiceHelper tertiaryHelper;

    /**
     * The bound.
     */
    public boolean bound;

    /**
     * The prov sdk client.
     */
    public Class provSdkClient;

    /**
     * The prov sdk.
     */
    public Object provSdk;

    /**
     * The context.
     */
    public Context context;

    /**
     * Gets the explicit intent.
     *
     * @param context the context
     * @param intent  the intent
     * @return the explicit intent
     */
    public static Intent getExplicitIntent(Context context, Intent intent) {
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        // Flags 0 means no match filtering; every service whose intent filter accepts this action
        // is returned.
        List<ResolveInfo> resolveInfos = pm.queryIntentServices(intent, 0);

        // Make sure only one match was found
        if (resolveInfos == null || resolveInfos.size() != 1) {
            // Zero or several matches both count as not found, so an implicit action is never
            // bound to an arbitrary service. Callers get null and must handle it.
            LOG.debug("[getExplicitIntent] Service not found");
            return null;
        }

        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resolveInfos.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(intent);

        // Set the component to be explicit
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * Sync update key with algorithm br.
     *
     * @param KeyType    the key type
     * @param CertFlag   the cert flag
     * @param CertData   the cert data
     * @param Key        the key
     * @param CheckValue the check value
     * @param NickName   the nick name
     * @throws RemoteException  the remote exception
     * @throws GediException the client exception
     */
    public synchronized void updateKeyWithAlgorithmBr(int KeyType, int CertFlag, byte[] CertData, byte[] Key, byte[] CheckValue, String NickName) throws RemoteException, GediException {
        // The key itself is masked in the log, while certificate data and the check value are
        // logged in hex.
        LOG.debug("[updateKeyWithAlgorithm_br] KeyType: " + KeyType);
        LOG.debug("[updateKeyWithAlgorithm_br] Algorithm: " + CertFlag);
        LOG.debug("[updateKeyWithAlgorithm_br] EncryptKeyType: 3");
        LOG.debug("[updateKeyWithAlgorithm_br] CertData: " + HexUtil.toHex(CertData));
        LOG.debug("[updateKeyWithAlgorithm_br] key: ****");
        LOG.debug("[updateKeyWithAlgorithm_br] isCheck: false");
        LOG.debug("[updateKeyWithAlgorithm_br] checkvallen: 0");
        LOG.debug("[updateKeyWithAlgorithm_br] checkval: " + HexUtil.toHex(CheckValue));

        // A non-zero return from the key manager is turned into a GediException with code 12200
        // that carries the raw return value.
        int nRet = this.keyService.updateKeyWithAlgorithm(
                KeyType,
                CertFlag,
                CertData,
                Key,
                CheckValue,
                NickName);
        if (nRet != 0) {
            throw new GediException(12200, "[updateKeyWithAlgorithm_br] ret: " + nRet);
        }
    }

    /**
     * Sync reset.
     *
     * @throws RemoteException the remote exception
     */
    public synchronized void reset() throws RemoteException {
        ((RemoteProxy) ServiceRegistry.binderService).reset();
    }

    /**
     * Sync set enhanced key.
     *
     * @param path the file path
     */
    public synchronized void setEnhancedKey(String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The method is looked up by name at call time, so if provSdkClient lacks a public
        // setEnhancedKey(String) the call throws NoSuchMethodException. provSdkClient and provSdk
        // must both be set before any of these reflective calls.
        Method method = this.provSdkClient.getMethod("setEnhancedKey", String.class);
        // The result is unboxed only to force an Integer cast. A non-Integer result throws
        // ClassCastException, and the numeric value is discarded.
        ((Integer) method.invoke(this.provSdk, path)).intValue();
    }

    /**
     * Sync get customer sn.
     *
     * @return the customer sn
     */
    public synchronized String getCustomerSN() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = this.provSdkClient.getMethod("getCustomerSN", new Class[0]);
        // A null argument array is accepted for a method with no parameters.
        return (String) method.invoke(this.provSdk, null);
    }

    /**
     * Sync set factory key.
     *
     * @param path the file path
     */
    public synchronized void setFactoryKey(String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = this.provSdkClient.getMethod("setFactoryKey", String.class);
        // As in setEnhancedKey, the Integer result is checked by the cast and then ignored.
        ((Integer) method.invoke(this.provSdk, path)).intValue();
    }

    /**
     * Sync get version.
     *
     * @return the version
     * @throws RemoteException the remote exception
     */
    public synchronized String getVersion() throws RemoteException {
        return ((RemoteProxy) ServiceRegistry.binderService).getVersion();
    }

    /**
     * Sync silent install.
     *
     * @param path the file path
     * @return true, if successful
     */
    public synchronized boolean silentInstall(String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The reflective target is silentInstallKeepUserdata, not a method named silentInstall. A
        // null result would throw NullPointerException when unboxed.
        Method method = this.provSdkClient.getMethod("silentInstallKeepUserdata", String.class);
        return ((Boolean) method.invoke(this.provSdk, path)).booleanValue();
    }

    /**
     * Sync system update.
     *
     * @param path the file path
     */
    public synchronized void systemUpdate(String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = this.provSdkClient.getMethod("systemUpdate", String.class);
        // The result of systemUpdate is not inspected.
        method.invoke(this.provSdk, path);
    }

    /**
     * Sync get status.
     *
     * @return the status
     * @throws RemoteException the remote exception
     */
    public synchronized int getStatus() throws RemoteException {
        int nRet;
        try {
            // A dead binder or a missing base service, which shows up as NullPointerException,
            // replaces backupHelper with a new ServiceHelper and then rethrows. The current call
            // still fails, and only later calls can use the new helper.
            nRet = ((RemoteProxy) ServiceRegistry.binderService).getState();
        } catch (DeadObjectException e) {
            this.backupHelper = new ServiceHelper(this.context);
            throw e;
        } catch (NullPointerException e2) {
            this.backupHelper = new ServiceHelper(this.context);
            throw e2;
        }
        return nRet;
    }

    /**
     * Sync get mode.
     *
     * @return the mode
     * @throws RemoteException the remote exception
     */
    public synchronized int getMode() throws RemoteException {
        return ((RemoteProxy) ServiceRegistry.binderService).getMode();
    }

    /**
     * Sync reset hardware.
     *
     * @throws RemoteException the remote exception
     */
    public synchronized void resetHardware() throws RemoteException {
        ((RemoteProxy) ServiceRegistry.binderService).resetHardware();
    }

    /**
     * Bind factory service.
     */
    public void bindFactoryService() {
        Context context = this.context;
        try {
            Intent intent = new Intent();
            intent.setAction("br.com.alvonia.service.FactoryService");
            // getExplicitIntent returns null when there is not exactly one match. new Intent(null)
            // then throws, and the catch below only logs it, so binding silently does not happen.
            intent = getExplicitIntent(context, intent);
            Intent intentService = new Intent(intent);
            // BIND_AUTO_CREATE starts the service if it is not running. The returned flag is only
            // logged, and the connection callbacks report the outcome.
            boolean ret = context.bindService(intentService, this.serviceConnection, Service.BIND_AUTO_CREATE);
            LOG.debug("[bindService] flag={}", ret);
            return;
        } catch (Exception exception) {
            LOG.warn("[bindService] Error. ", exception);
            return;
        }
    }

    /**
     * Sync get security level.
     *
     * @param nKeyIndex the n key index
     * @param nType     the n type
     * @return the security level
     * @throws RemoteException the remote exception
     */
    public synchronized int getSecurityLevel(int nKeyIndex, int nType) throws RemoteException {
        return ((RemoteProxy) ServiceRegistry.binderService).getSecurityLevel(nKeyIndex, nType);
    }

    /**
     * Sync get key data.
     *
     * @param nKeyIndex    the n key index
     * @param ksnDataIndex the ksn data index
     * @param nAlgoMode    the n algo mode
     * @param nScrType     the n scr type
     * @return the key data
     * @throws RemoteException the remote exception
     */
    public synchronized int getKeyData(int nKeyIndex, int ksnDataIndex, int nAlgoMode, int nScrType) throws RemoteException {
        // The 255-byte output buffer and length holder are local and discarded, so only the status
        // code reaches the caller.
        byte[] keyData = new byte[255];
        int[] keyDataLen = new int[1];
        return ((RemoteProxy) ServiceRegistry.binderService).getKeyData(nKeyIndex, ksnDataIndex, nAlgoMode, nScrType, keyData, keyDataLen);
    }

    /**
     * Sync read key info.
     *
     * @param nProtectScriptLen the n protect script len
     * @param pProtectScript    the protect script
     * @param nScriptType       the n script type
     * @param pKeyId            the key id
     * @return the int
     * @throws RemoteException the remote exception
     */
    public synchronized int readKeyInfo(int nProtectScriptLen, int pProtectScript, int nScriptType, String pKeyId) throws RemoteException {
        return ((RemoteProxy) ServiceRegistry.binderService).readKeyInfo(nProtectScriptLen, pProtectScript, nScriptType, pKeyId);
    }

    /**
     * Sync encrypt data.
     *
     * @param nKeyIndex     the n key index
     * @param nKeyType      the n key type
     * @param nAlgoMode     the n algo mode
     * @param pEncryptBuff  the encrypt buff
     * @param nEncryptLen   the n encrypt len
     * @param pEncryptParam the encrypt param
     * @return the int
     * @throws RemoteException the remote exception
     */
    public synchronized int encryptData(int nKeyIndex, int nKeyType, int nAlgoMode, byte[] pEncryptBuff, int nEncryptLen, byte[] pEncryptParam) throws RemoteException {
        // The output buffer is sized 255 bytes and never returned; callers receive only the status
        // code.
        byte[] outBuff = new byte[255];
        int[] outLen = new int[1];
        return ((RemoteProxy) ServiceRegistry.binderService).encryptData(nKeyIndex, nKeyType, nAlgoMode, pEncryptBuff, nEncryptLen, pEncryptParam, outBuff, outLen);
    }

    /**
     * Sync decrypt data.
     *
     * @param nKeyIndex       the n key index
     * @param nAlgoMode       the n algo mode
     * @param pDecryptCiphter the decrypt ciphter
     * @return the int
     * @throws RemoteException the remote exception
     */
    public synchronized int decryptData(int nKeyIndex, int nAlgoMode, byte[] pDecryptCiphter) throws RemoteException {
        // The decrypted output is discarded in the same way; only the status code is returned.
        byte[] outBuff = new byte[255];
        int[] outLen = new int[1];
        return ((RemoteProxy) ServiceRegistry.binderService).decryptData(nKeyIndex, nAlgoMode, pDecryptCiphter, outBuff, outLen);
    }

    /**
     * Sync get key info.
     *
     * @param nCheckType the n check type
     * @param pKeyId     the key id
     * @return the key info
     * @throws RemoteException the remote exception
     */
    public synchronized int getKeyInfo(int nCheckType, String pKeyId) throws RemoteException {
        try {
            return this.keyService.checkKeyExist(nCheckType, pKeyId);
        } catch (DeadObjectException e) {
            // On a dead binder a new KeyManager replaces keyService before rethrowing, so the next
            // call uses a fresh connection.
            this.keyService = new KeyManager(this.context);
            throw e;
        }
    }

    /**
     * Sync load key.
     *
     * @param nMode1          the n mode1
     * @param pKeyId          the key id
     * @param nCheckType      the n check type
     * @param nCheckValueLen  the n check value len
     * @param nKeyAlgo        the n key algo
     * @param nEncKeyType     the n enc key type
     * @param pEncKeyName     the enc key name
     * @param nEncKeyNameFlag the n enc key name flag
     * @param pKCVWithVer     the kCV with ver
     * @param callback        the PIN pad callback
     * @return the int
     * @throws RemoteException the remote exception
     */
    public synchronized int loadKey(int nMode1, String pKeyId, int nCheckType, int nCheckValueLen, int nKeyAlgo, int nEncKeyType, byte[] pEncKeyName, int nEncKeyNameFlag, byte[] pKCVWithVer, CallbackStub callback) throws RemoteException {
        return ((RemoteProxy) ServiceRegistry.binderService).loadKey(nMode1, pKeyId, nCheckType, nCheckValueLen, nKeyAlgo, nEncKeyType, pEncKeyName, nEncKeyNameFlag, pKCVWithVer, callback);
    }

    /**
     * Sync load ipek.
     *
     * @param nEncKeyType  the n enc key type
     * @param pEncKeyName  the enc key name
     * @param nEncKeyFlag  the n enc key flag
     * @param pEncKCVKey   the enc kCV key
     * @param nEncKCVFlags the n enc kCV flags
     * @return the int
     * @throws RemoteException the remote exception
     */
    public synchronized int loadIpek(int nEncKeyType, byte[] pEncKeyName, int nEncKeyFlag, byte[] pEncKCVKey, int[] nEncKCVFlags) throws RemoteException {
        return ((RemoteProxy) ServiceRegistry.binderService).loadIpek(nEncKeyType, pEncKeyName, nEncKeyFlag, pEncKCVKey, nEncKCVFlags);
    }

    /**
     * Sync get ksn data.
     *
     * @param nKeyIndex the n key index
     * @param pKSN      the kSN
     * @param nKSNLen   the n KSN len
     * @param pKeyID    the key id
     * @return the ksn data
     * @throws RemoteException the remote exception
     */
    public synchronized int getKsnData(int nKeyIndex, byte[] pKSN, int[] nKSNLen, String pKeyID) throws RemoteException {
        try {
            return ((RemoteProxy) ServiceRegistry.binderService).getKsnData(nKeyIndex, pKSN, nKSNLen, pKeyID);
        } catch (DeadObjectException e) {
            // Same recovery as getStatus: backupHelper is replaced and the exception is still
            // rethrown.
            this.backupHelper = new ServiceHelper(this.context);
            throw e;
        } catch (NullPointerException e2) {
            this.backupHelper = new ServiceHelper(this.context);
            throw e2;
        }
    }

    /**
     * Sync get pin block.
     *
     * @param numberTypes the numberTypes
     * @param key         the key
     * @return the pin block
     * @throws RemoteException the remote exception
     */
    public synchronized int getPinBlock(int numberTypes, String[] key) throws RemoteException {
        // This delegates to listKeys despite the method name, so the result is what listKeys
        // returns for numberTypes.
        return this.keyService.listKeys(numberTypes, key);
    }

    /**
     * Sync print bitmap.
     *
     * @param pBitmap   the bitmap
     * @param nPrintBit the n print bit
     * @param nBitmap   the n bitmap
     * @param nCount    the n count
     * @param RowPixel  the row pixel
     * @return the int
     * @throws RemoteException the remote exception
     */
    public synchronized int printBitmap(Bitmap pBitmap, int nPrintBit, int nBitmap, int nCount, int RowPixel) throws RemoteException {
        // Only nCount goes through IntConverter; the other arguments pass unchanged.
        return ((RemoteProxy) ServiceRegistry.binderService).printBitmap(pBitmap, nPrintBit, nBitmap, IntConverter.convert(nCount), RowPixel);
    }

    /**
     * Sync print text.
     *
     * @param text      the text
     * @param nPrintBit the n print bit
     * @param nCount    the n count
     * @return the int
     * @throws RemoteException the remote exception
     */
    public synchronized int printText(String text, int nPrintBit, int nCount) throws RemoteException {
        // Here nPrintBit is the converted argument, while nCount passes unchanged.
        return ((RemoteProxy) ServiceRegistry.binderService).printText(text, IntConverter.convert(nPrintBit), nCount);
    }

    /**
     * Sync get device info.
     *
     * @param pNickName   the n nick name
     * @param type        the type
     * @param KCV         the kCV
     * @param pChecknumtl the p checknumtl
     * @return the device info
     * @throws RemoteException the remote exception
     */
    public synchronized int getDeviceInfo(String pNickName, int type, byte[] KCV, int[] pChecknumtl) throws RemoteException {
        return this.keyService.getKeyKcv(pNickName, type, KCV, pChecknumtl);
    }

    /**
     * Sync get ksn.
     *
     * @param ksn       the kSN
     * @param pNickName the n nick name
     * @return the ksn
     * @throws RemoteException the remote exception
     */
    public synchronized int getKsn(byte[] ksn, String pNickName) throws RemoteException {
        // The 16-byte scratch buffer must hold the full KSN record returned by getKsn.
        byte[] ksnRecord = new byte[16];
        int[] ksnLength = new int[1];
        int iRet = this.keyService.getKsn(pNickName, ksnRecord, ksnLength);
        if (iRet != 0) {
            LOG.debug("[GetKSN] GetKSN error. Index:{}; Error:{}", pNickName, iRet);
            return iRet;
        }
        LOG.debug("[GetKSN] ksnlen={}; ksn={}", ksnLength[0], HexUtil.toHexLen(ksnLength[0], ksnRecord));
        // Bytes 2 through 11 of the record are copied, a 10-byte KSN. For example, ksnRecord[2..11]
        // becomes ksn[0..9]. ksn must hold at least 10 bytes, or an IndexOutOfBoundsException is
        // thrown.
        System.arraycopy(ksnRecord, 2, ksn, 0, 10);
        return 0;
    }

    /**
     * Sync data en decrypt.
     *
     * @param algorithmFlag the algorithm flag
     * @param operationMode the operation mode
     * @param keyName       the key name
     * @param encryptMode   the encrypt mode
     * @param ivLength      the IV length
     * @param iv            the IV
     * @param dataLength    the data length
     * @param dataIn        the data in
     * @param dataOut       the data out
     * @throws RemoteException  the remote exception
     * @throws GediException the client exception
     */
    public synchronized void dataEnDecrypt(int algorithmFlag, int operationMode, String keyName, int encryptMode, int ivLength, byte[] iv, int dataLength, byte[] dataIn, byte[] dataOut, int[] dataOutLength) throws RemoteException, GediException {
        LOG.debug("[dataEnDecryptEx] algorithmFlag: {}", algorithmFlag);
        LOG.debug("[dataEnDecryptEx] operationmode: {}", operationMode);
        LOG.debug("[dataEnDecryptEx] pkgname: {}", keyName);
        LOG.debug("[dataEnDecryptEx] encryptmode: {}", encryptMode);
        LOG.debug("[dataEnDecryptEx] vectorlen: {}", ivLength);
        LOG.debug("[dataEnDecryptEx] vectordata: {}", HexUtil.toHex(iv));
        LOG.debug("[dataEnDecryptEx] datalen: {}", dataLength);
        // pddmode is logged as a literal 0 here, and the encryptMode argument is logged above as
        // encryptmode.
        LOG.debug("[dataEnDecryptEx] pddmode: {}", 0);
        // dataIn is logged as the input data because that buffer is passed as the data-in argument
        // below.
        LOG.debug("[dataEnDecryptEx] datain: {}", HexUtil.toHex(dataIn));

        int ret = ((RemoteProxy) ServiceRegistry.binderService).dataEnDecrypt(algorithmFlag, operationMode, keyName, encryptMode, ivLength, iv, dataLength, dataIn, dataOut, dataOutLength);
        if (ret != 0) {
            LOG.error("[dataEnDecryptEx] ret: {}", ret);
            throw new GediException(12200);
        }
    }

    /**
     * Sync inject iksn.
     *
     * @param type         the type
     * @param iksn         the iksn
     * @param pKeyNickname the key nickname
     * @throws RemoteException  the remote exception
     * @throws GediException the client exception
     */
    public synchronized void injectIksn(int type, byte[] iksn, String pKeyNickname) throws RemoteException, GediException {
        int iRet = this.keyService.injectIksn(type, iksn, pKeyNickname);
        if (iRet != 0) {
            LOG.error("[InjectIKSN] Error. Index:{}; Error:{}", pKeyNickname, iRet);
            throw new GediException(12200);
        }
    }

    /**
     * Sync update clear pin wk.
     *
     * @param key        the key
     * @param pEncKgbKey the enc kgb key
     * @param CheckValue the check value
     * @throws RemoteException  the remote exception
     * @throws GediException the client exception
     */
    public synchronized void updateClearPinKey(byte[] key, byte[] pEncKgbKey, byte[] CheckValue) throws RemoteException, GediException {
        int nRet;
        // Key type 8 and flag 1 with a fixed nickname are tried first through the key manager.
        nRet = this.keyService.updateKeyWithAlgorithm(
                8,
                1,
                key,
                pEncKgbKey,
                CheckValue,
                "A0PCLEAR");
        if (nRet != 0) {
            LOG.error("[updateClearPinWK] updateKeyWithAlgorithm_br ret: {}", nRet);
            // Fall back to the factory service
            nRet = ((FactoryProxy) this.factoryInterface).updateClearPinKey(key, pEncKgbKey, CheckValue);
            if (nRet != 0) {
                throw new GediException(12202, "[updateClearPinWK] updateKeyWithAlgorithm ret: " + nRet);
            }
        }
    }

    /**
     * Sync print info.
     *
     * @return the int
     * @throws RemoteException the remote exception
     */
    public synchronized int printInfo() throws RemoteException {
        // The print status is returned whether or not the paper counter could be read.
        int iRet = ((RemoteProxy) ServiceRegistry.binderService).printInfo();
        int iValue = 0;
        byte[] response = new byte[4];
        // The broadcast is sent only when reading the device info succeeds.
        if (readDeviceInfo(response) == 0) {
            // Big-endian paper usage counter
            for (int j = 0; j < 4; j++) {
                // Four bytes are read big-endian into an int. For example, 00 00 01 2C gives 300.
                // Masking with 255 prevents sign extension of bytes at or above 0x80.
                iValue += (response[j] & 255) << ((3 - j) * 8);
            }
            Intent intent = new Intent();
            intent.setAction("br.com.alvonia.gedi.printinfo");
            intent.putExtra("PACKGENAME", this.context.getPackageName());
            intent.putExtra("USEPAPER", iValue);
            // Receivers in stopped apps also receive the broadcast.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            this.context.sendBroadcast(intent);
        }
        return iRet;
    }

    /**
     * Sync get free space.
     *
     * @param freeSize the free size
     * @param status   the status
     * @return the free space
     * @throws RemoteException the remote exception
     */
    public synchronized int getFreeSpace(int freeSize, byte[] status) throws RemoteException {
        return ((RemoteProxy) ServiceRegistry.binderService).getFreeSpace(freeSize, status);
    }

    /**
     * Sync get info.
     *
     * @param secId        the sec id
     * @param buffer       the buffer
     * @param bufferLength the buffer length
     * @return the info
     * @throws RemoteException the remote exception
     */
    public synchronized int getInfo(int secId, byte[] buffer, int[] bufferLength) throws RemoteException {
        int serial;
        try {
            serial = ((RemoteProxy) ServiceRegistry.binderService).getGediInfo(secId, buffer, bufferLength);
        } catch (Exception e) {
            // Fall back to a raw transaction on the base service
            int flags = (secId + 999) / 1000;
            RemoteProxy proxy = (RemoteProxy) ServiceRegistry.binderService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The manual parcel has to match the remote interface's layout exactly: the token,
                // then the fields in this order.
                data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
                data.writeByte((byte) 0);
                data.writeInt(512);
                data.writeInt(flags);
                // Only the array lengths are sent; the contents come back in the reply and are
                // read into the caller's arrays.
                data.writeInt(buffer.length);
                data.writeInt(bufferLength.length);
                data.writeString("Gedi");
                // A false transact result is not treated as an error; readException on the reply
                // still surfaces a remote failure.
                if (!proxy.remote.transact(3, data, reply, 0)) {
                    int status = BaseServiceStub.NONE;
                }
                reply.readException();
                serial = reply.readInt();
                // readByteArray fills the existing buffer and throws if the reply length differs
                // from buffer.length.
                reply.readByteArray(buffer);
                reply.readIntArray(bufferLength);
            } finally {
                // Both parcels are recycled in finally so the pooled objects are returned even
                // when the transaction throws.
                reply.recycle();
                data.recycle();
            }
        }
        return serial;
    }

    /**
     * Sync read device info.
     *
     * @param buffer the buffer the reply fills
     * @return the int
     * @throws RemoteException the remote exception
     */
    public synchronized int readDeviceInfo(byte[] buffer) throws RemoteException {
        RemoteProxy proxy = (RemoteProxy) ServiceRegistry.binderService;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret;
        try {
            data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
            // Transaction 97 with selector 1 reads device info into buffer. Only the array length is
            // sent, and the reply must have exactly that length.
            data.writeInt(1);
            data.writeInt(buffer.length);
            if (!proxy.remote.transact(97, data, reply, 0)) {
                int status = BaseServiceStub.NONE;
            }
            reply.readException();
            ret = reply.readInt();
            reply.readByteArray(buffer);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return ret;
    }

    /**
     * Sync get counter value.
     *
     * @param pKey   the key
     * @param keyLen the key len
     * @return the counter value
     * @throws RemoteException the remote exception
     */
    public synchronized int getCounterValue(byte[] pKey, int[] keyLen) throws RemoteException {
        return ((RemoteProxy) ServiceRegistry.binderService).getCounterValue(pKey, keyLen);
    }

    /**
     * Sync data en decrypt for ipek.
     *
     * @param EncryptFlag   the encrypt flag
     * @param operationmode the operationmode
     * @param pKeyName      the key name
     * @param encrytmode    the encryt mode
     * @param nKSNLen       the kSN len
     * @param pKSNBuffer    the kSN buffer
     * @param nsrcdataLen   the n data len
     * @param pDecryptData  the decrypt data
     * @param pOutBuffer    the out buffer
     * @param nOutBufferLen the out buffer len
     * @throws RemoteException  the remote exception
     * @throws GediException the client exception
     */
    public synchronized void dataEnDecryptForIpek(int EncryptFlag, int operationmode, String pKeyName, int encrytmode, int nKSNLen, byte[] pKSNBuffer, int nsrcdataLen, byte[] pDecryptData, byte[] pOutBuffer, int[] nOutBufferLen) throws RemoteException, GediException {
        int ret = ((RemoteProxy) ServiceRegistry.binderService).dataEnDecryptForIpek(EncryptFlag, operationmode, pKeyName, encrytmode, nKSNLen, pKSNBuffer, nsrcdataLen, pDecryptData, pOutBuffer, nOutBufferLen);
        if (ret != 0) {
            LOG.error("[dataEnDecryptForIPEK] ret: {}", ret);
            throw new GediException(12200);
        }
    }

    /**
     * Sync update key with algorithm.
     *
     * @param KeyType    the key type
     * @param CertFlag   the cert flag
     * @param CertData   the cert data
     * @param Key        the key
     * @param CheckValue the check value
     * @param NickName   the nick name
     * @throws RemoteException  the remote exception
     * @throws GediException the client exception
     */
    public synchronized void updateKeyWithAlgorithm(int KeyType, int CertFlag, byte[] CertData, byte[] Key, byte[] CheckValue, String NickName) throws RemoteException, GediException {
        KeyManager keyManager = this.keyService;
        keyManager.logDebug("------ updateKeyWithAlgorithm ------");
        // Encrypt-key type 0 is passed, and the nickname and key are placed in the interface's
        // argument order, which differs from this method's own order.
        int nRet = ((KeyManagerProxy) keyManager.service).sendKeyCommand(
                KeyType,
                CertFlag,
                CertData,
                0,
                NickName,
                Key,
                CheckValue);

        if (nRet != 0) {
            GEDI_e_Ret ret;
            switch (nRet) {
                // This case cannot be reached inside the non-zero check. It keeps the mapping
                // complete for the other codes.
                case 0:
                    ret = GEDI_e_Ret.OK;
                    break;
                // Remote code 165 maps to an invalid key; every other non-zero code maps to a
                // generic KMS error.
                case 165:
                    ret = GEDI_e_Ret.KMS_INVALID_KEY;
                    break;
                default:
                    ret = GEDI_e_Ret.KMS_ERROR;
                    break;
            }

            // The nickname is reported as Package in the message text.
            throw new GediException(ret, String.format("[updateKeyWithAlgorithm] Error. Package:%s; Ret:%d", NickName, nRet));
        }
    }

    /**
     * Sync get serial.
     *
     * @param flags  the flags
     * @param sn     the sn
     * @param snLen the snLen
     * @return the serial
     * @throws RemoteException the remote exception
     */
    public synchronized int getSerial(int flags, byte[] sn, int[] snLen) throws RemoteException {
        return ((RemoteProxy) ServiceRegistry.binderService).getSerial(flags, sn, snLen);
    }
}
