/*
 * Client-side binder proxy that writes key-manager calls into Parcels, sends them synchronously
 * through the IBinder in remote and returns the int the reply carries.
 */
package gedi.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class KeyManagerProxy implements KeyManagerInterface {

	/**
	 * Must be set before any call; both methods dereference it without a check.
	 */
	public IBinder remote;

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	public final int sendKeyCommand(
		int command,
		int destType,
		byte[] keyIndex,
		int keyType,
		String plainKeyHex,
		byte[] destSlot,
		byte[] keyExtra
	) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The order of writes from here on must match the order in which the receiving side
			// reads.
			data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
			data.writeInt(command);
			data.writeInt(destType);
			data.writeInt(keyType);
			data.writeByteArray(keyIndex);
			data.writeByteArray(destSlot);
			data.writeInt(0);
			data.writeInt(0);
			data.writeByteArray(keyExtra);
			data.writeString(plainKeyHex);
			data.writeInt(0);

			this.remote.transact(4, data, reply, 0);
			// Rethrows an exception recorded by the remote side before the result int is read.
			reply.readException();
			return reply.readInt();
		} finally {
			// Runs on success and on failure, so both pooled parcels are always returned.
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Same pattern with a single int argument, sent as transaction code 21.
	 */
	public final int queryStatus() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("wangpos.sdk4.keymanager.IKeyManagerService");
			data.writeInt(0);
			this.remote.transact(21, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
