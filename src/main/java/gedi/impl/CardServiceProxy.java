/*
 * Wraps a binder; asBinder returns the public remote field.
 */
package gedi.impl;

import android.os.IBinder;

public final class CardServiceProxy implements CardService {
	
	public IBinder remote;

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

}
