/*
 * Marker interface over IInterface, so key-manager binder objects expose asBinder.
 */
package gedi.impl;

import android.os.IInterface;

public interface KeyManagerInterface extends IInterface {
}
