/*
 * An empty binder interface; its only member, asBinder, comes from IInterface.
 */
package gedi.impl;

import android.os.IInterface;

public interface CardService extends IInterface {
}
