/*
 * Abstract service-side binder base for the key-manager interface, exposing one constant of value
 * 0.
 */
package gedi.impl;

import android.os.Binder;

public abstract class KeyManagerStub extends Binder implements KeyManagerInterface {

	public static final int transactionCode = 0;

}
