// Stand-in for the binder library's base proxy: holds the remote binder, its interface descriptor and the transaction type.
package ipc;

import android.os.IBinder;
import android.os.IInterface;

public class BaseBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int type;

    public BaseBinderProxy(IBinder remote, String descriptor, int type) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.type = type;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
