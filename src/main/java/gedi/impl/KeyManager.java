/*
 * Talks to a remote key-management service over raw Binder transactions. The constructor makes
 * sure the shared card-service pool exists and asks it for the key-manager binder. It wraps that
 * binder, reads the calling package name, checks whether logging is enabled and registers the
 * package. Most later methods write the interface token and their arguments into a Parcel, run one
 * numbered transaction on the proxy's remote binder, rethrow any remote exception through
 * readException, read an int result and recycle both Parcels in finally. Methods with output
 * arrays send only the array lengths and fill the caller's arrays from the reply.
 */
package gedi.impl;

import app.connection.ServiceConnection;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public final class KeyManager extends ServiceBase {
    /**
     * Starts true and is replaced by the service's status during construction; logDebug prints
     * only while it is set.
     */
    public boolean logEnabled;
    public String packageName;
    /**
     * Every method casts this to KeyManagerProxy and uses its remote binder, so the methods need
     * it to be non-null and of that type.
     */
    public final KeyManagerInterface service;

    public KeyManager(Context application) {
        connection = new ServiceConnection(2, this);
        deathHandler = new BinderDeathHandler(0, this);
        logEnabled = true;
        packageName = "";

        // Start the shared binder pool connection once
        if (ServiceBase.cardService == null) {
            synchronized (ServiceBase.class) {
                if (ServiceBase.cardService == null) {
                    ServiceBase base = new ServiceBase();
                    base.connection = new ServiceConnection(2, base);
                    base.deathHandler = new BinderDeathHandler(0, base);
                    base.context = application;
                    ServiceBase.cardService = null;
                    base.release();
                }
            }
        }

        CardService pool = ServiceBase.cardService;
        IBinder binder;
        if (pool != null) {
            try {
                CardServiceProxy proxy = (CardServiceProxy) pool;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Transaction 1 on the pool returns the key-manager binder. A RemoteException
                    // leaves binder null, and construction then continues with service null.
                    data.writeInterfaceToken("wangpos.sdk4.keymanager.IBinderPool");
                    data.writeInt(-1);
                    proxy.remote.transact(1, data, reply, 0);
                    reply.readException();
                    binder = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                binder = null;
            }
        } else {
            binder = null;
        }

        KeyManagerInterface keyManager = null;
        if (binder != null) {
            // A binder that lives in this process returns its own interface object; otherwise a
            // new proxy wraps the remote binder.
            IInterface local = binder.queryLocalInterface("wangpos.sdk4.keymanager.IKeyManagerService");
            if (local != null && local instanceof KeyManagerInterface) {
                keyManager = (KeyManagerInterface) local;
            } else {
                KeyManagerProxy proxy = new KeyManagerProxy();
                keyManager = proxy;
                proxy.remote = binder;
            }
        }
        service = keyManager;
        // Outside an incoming transaction, Binder.getCallingUid returns this process's own uid, so
        // this resolves to the package name of the running app.
        packageName = application.getPackageManager().getNameForUid(Binder.getCallingUid());
        try {
            // A status of 1 enables debug logging. RuntimeException is caught as well, so a null
            // service does not abort construction, and logEnabled then stays true.
            logEnabled = ((KeyManagerProxy) service).queryStatus() == 1;
        } catch (RemoteException | RuntimeException e) {
            e.printStackTrace();
        }

        // Registration failures are only printed, so a KeyManager can be built without having been
        // registered.
        try {
            registerPackage(packageName);
        } catch (RemoteException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public final void logDebug(String message) {
        if (logEnabled) {
            Log.i("Key Jar", message);
        }

    }

    public final int updateKeyWithAlgorithm(int keyType, int key1Index, byte[] key1, byte[] key2, byte[] key3, String packageName) throws RemoteException {
        this.logDebug("------ updateKeyWithAlgorithm_br ------");
        // Only key types 8, 9 and 25 are forwarded, with the constant 3 and key2 and key3
        // appended. Any other type returns -98 without a remote call; for example, keyType 10
        // gives -98.
        return keyType != 8 && keyType != 9 && keyType != 25?-98:((KeyManagerProxy) this.service).sendKeyCommand(keyType, key1Index, key1, 3, packageName, key2, key3);
    }

    public final int erasePed() throws RemoteException {
        this.logDebug("------ erasePED ------");
        KeyManagerProxy proxy = (KeyManagerProxy) this.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
            // Transaction 5 carries no arguments beyond the token and returns the service's status
            // int.
            proxy.remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final int checkKeyExist(int keyType, String packageName) throws RemoteException {
        this.logDebug("------ checkKeyExist ------");
        KeyManagerProxy proxy = (KeyManagerProxy) this.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
            // The argument order (package name, then key type) must match the order the service
            // reads for transaction 6.
            data.writeString(packageName);
            data.writeInt(keyType);
            proxy.remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final int getKeyKcv(String packageName, int keyType, byte[] kcvBuffer, int[] kcvLengthArray) throws RemoteException {
        this.logDebug("------ getKeyKCV ------");
        KeyManagerProxy proxy = (KeyManagerProxy) this.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
            data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
            data.writeString(packageName);
            data.writeInt(keyType);
            // A constant 0 is sent after the key type, followed by the two buffer sizes the
            // service uses to size its reply.
            data.writeInt(0);
            data.writeInt(kcvBuffer.length);
            data.writeInt(kcvLengthArray.length);
            proxy.remote.transact(17, data, reply, 0);
            reply.readException();
            result = reply.readInt();
            // The reply arrays are copied into the caller's arrays after the status int. Parcel
            // throws if a reply array's length differs from kcvBuffer's or kcvLengthArray's
            // length.
            reply.readByteArray(kcvBuffer);
            reply.readIntArray(kcvLengthArray);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public final int injectIksn(int keyType, byte[] ksnData, String packageName) throws RemoteException {
        this.logDebug("------ InjectIKSN ------");
        KeyManagerProxy proxy = (KeyManagerProxy) this.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
            data.writeString(packageName);
            data.writeInt(keyType);
            // The KSN bytes follow the package name and key type and are sent as a length-prefixed
            // array.
            data.writeByteArray(ksnData);
            proxy.remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final int getKsn(String packageName, byte[] ksnBuffer, int[] ksnLengthArray) throws RemoteException {
        this.logDebug("------ GetKSN ------");
        KeyManagerProxy proxy = (KeyManagerProxy) this.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
            data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
            data.writeString(packageName);
            // Works like getKeyKcv but takes no key type. The two lengths tell the service how
            // much to write back, and the reply arrays must match them.
            data.writeInt(ksnBuffer.length);
            data.writeInt(ksnLengthArray.length);
            proxy.remote.transact(12, data, reply, 0);
            reply.readException();
            result = reply.readInt();
            reply.readByteArray(ksnBuffer);
            reply.readIntArray(ksnLengthArray);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public final int increaseKsn(String packageName) throws RemoteException {
        this.logDebug("------ IncreaseKSN ------");
        KeyManagerProxy proxy = (KeyManagerProxy) this.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
            data.writeString(packageName);
            // Sends only the package name and returns the service's status int.
            proxy.remote.transact(13, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final int listKeys(int keyType, String[] keyNames) throws RemoteException {
        KeyManagerProxy proxy = (KeyManagerProxy) this.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
            data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
            data.writeInt(keyType);
            // Only the size of keyNames is sent. readStringArray then fills keyNames in place, and
            // its length must match the reply.
            data.writeInt(keyNames.length);
            proxy.remote.transact(25, data, reply, 0);
            reply.readException();
            result = reply.readInt();
            reply.readStringArray(keyNames);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    /**
     * This transaction 1 goes to the key-manager service and is distinct from transaction 1 on the
     * pool. It returns no value and only rethrows a remote exception.
     */
    public final void registerPackage(String packageName) throws RemoteException {
        KeyManagerProxy proxy = (KeyManagerProxy) this.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
            data.writeString(packageName);
            proxy.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
