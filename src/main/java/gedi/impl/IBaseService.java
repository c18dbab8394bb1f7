package gedi.impl;

import android.os.IInterface;

/**
 * Binder interface of the terminal's base service ("wangpos.sdk4.base.IBaseService"); its calls are
 * made through RemoteProxy.
 */
public interface IBaseService extends IInterface {
}
