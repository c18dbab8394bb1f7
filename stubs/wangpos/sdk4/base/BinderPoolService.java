// Stand-in for the terminal's binder pools (base and key manager): they hand out the pooled service.
package wangpos.sdk4.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A pool ("wangpos.sdk4.base.IBinderPool" or "wangpos.sdk4.keymanager.IBinderPool"): transaction 1 with a selector int answers the pooled
 * service binder.
 */
public class BinderPoolService extends Binder {
    public final String descriptor;
    public final IBinder service;

    public BinderPoolService(String descriptor, IBinder service) {
        this.descriptor = descriptor;
        this.service = service;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(descriptor);
        data.readInt();
        reply.writeNoException();
        reply.writeStrongBinder(service);
        return true;
    }
}
