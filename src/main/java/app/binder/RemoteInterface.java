package app.binder;

import android.os.IInterface;

/** A binder interface reached through a proxy. */
public interface RemoteInterface extends IInterface {
}
