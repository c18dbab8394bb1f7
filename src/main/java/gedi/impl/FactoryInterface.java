package gedi.impl;

import android.os.IInterface;

/**
 * Binder interface of the factory service; its one call is made through FactoryProxy.
 */
public interface FactoryInterface extends IInterface {
}
