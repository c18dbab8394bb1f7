// Stand-in for the binder library's base proxy: holds the remote binder it answers asBinder with.
package ipc;

import android.os.IBinder;
import android.os.IInterface;

public class BaseBinderProxy implements IInterface {
    public final IBinder remote;

    public BaseBinderProxy(IBinder remote, String descriptor, int type) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
