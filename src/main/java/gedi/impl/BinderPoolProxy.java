/*
 * Client-side proxy that makes one transaction, code 1, to the remote binder pool and returns the
 * strong binder read from the reply.
 */
package gedi.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderPoolProxy implements IBinderPool {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final IBinder getBinderPool() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BinderPoolProxy.DESCRIPTOR);
            data.writeInt(-1);
            if (!this.remote.transact(1, data, reply, 0)) {
                int none = BinderPoolStub.NONE;
            }
            // Rethrows any exception the remote side recorded before the binder is read; the
            // finally block still recycles both parcels.
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static final String DESCRIPTOR = "wangpos.sdk4.base.IBinderPool";

}
