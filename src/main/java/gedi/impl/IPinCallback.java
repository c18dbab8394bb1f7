package gedi.impl;

import android.os.IInterface;

/**
 * Binder interface "wangpos.sdk4.base.ICallbackListener" that the terminal calls back during a PIN
 * capture (transaction 1, see PinCallbackStub).
 */
public interface IPinCallback extends IInterface {
}
