/*
 * Binder proxy that hands binder, descriptor and type to its base and implements RemoteInterface.
 */
package app.binder;

import android.os.IBinder;

import ipc.BaseBinderProxy;

public final class BinderProxy extends BaseBinderProxy implements RemoteInterface {
    public BinderProxy(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
