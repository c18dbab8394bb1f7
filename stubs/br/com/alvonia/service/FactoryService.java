// Stand-in for the terminal's factory service "br.com.alvonia.service.IFactoryInterface".
package br.com.alvonia.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import wangpos.sdk4.keymanager.KeyManagerService;

/**
 * Transaction 1 loads a key in the key manager's layout into the terminal's key store.
 */
public class FactoryService extends Binder {
    public final KeyManagerService keys;

    public FactoryService(KeyManagerService keys) {
        this.keys = keys;
    }

    @Override
    protected boolean onTransact(int code, Parcel d, Parcel r, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, d, r, flags);
        }
        d.enforceInterface("br.com.alvonia.service.IFactoryInterface");
        int ret = keys.storeKey(d);
        r.writeNoException();
        r.writeInt(ret);
        return true;
    }
}
