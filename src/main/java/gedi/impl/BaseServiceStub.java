/*
 * Converts a raw IBinder into an IBaseService. It prefers the local object registered under the
 * service descriptor and otherwise wraps the binder in a RemoteProxy for cross-process calls.
 */
package gedi.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class BaseServiceStub extends Binder implements IBaseService {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public static IBaseService asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("wangpos.sdk4.base.IBaseService");
        if (localInterface != null && (localInterface instanceof IBaseService)) {
            return (IBaseService) localInterface;
        }
        RemoteProxy proxy = new RemoteProxy();
        proxy.remote = binder;
        return proxy;
    }
}
