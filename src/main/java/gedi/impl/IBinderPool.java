/*
 * Marker interface that types the binder pool and declares no methods of its own.
 */
package gedi.impl;

import android.os.IInterface;

public interface IBinderPool extends IInterface {
}
