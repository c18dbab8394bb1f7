/*
 * Sends a key update to a remote factory service over Binder and returns its integer status. The
 * caller must set remote first; updateClearPinKey writes the interface token, fixed integers, both
 * key arrays, the check value and a fixed name in that order, then runs transaction 1.
 */
package gedi.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the factory service interface.
 */
public final class FactoryProxy implements FactoryInterface {
    /**
     * Both asBinder and transact use this Binder; if it is null, updateClearPinKey throws
     * NullPointerException.
     */
    public IBinder remote;

    /* (non-Javadoc)
     * @see android.os.IInterface#asBinder()
     */
    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public int updateClearPinKey(byte[] key, byte[] pEncKgbKey, byte[] CheckValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("br.com.alvonia.service.IFactoryInterface");
            data.writeInt(8);
            data.writeInt(1);
            data.writeInt(3);
            data.writeByteArray(key);
            data.writeByteArray(pEncKgbKey);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(CheckValue);
            data.writeString("A0PCLEAR");
            data.writeInt(0);
            remote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote before the int result is read.
            reply.readException();
            return reply.readInt();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
