/*
 * Binder base for pool implementations, holding a NONE constant of zero.
 */
package gedi.impl;

import android.os.Binder;

public abstract class BinderPoolStub extends Binder implements IBinderPool {

    public static final int NONE;

    static {
        NONE = 0;
    }

}
