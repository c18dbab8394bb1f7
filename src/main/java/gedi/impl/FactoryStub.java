package gedi.impl;

import android.os.Binder;

/**
 * Binder stub for the factory service interface.
 */
public abstract class FactoryStub extends Binder implements FactoryInterface {

    public static final int SUCCESS;

    static {
        // SUCCESS is 0, the status that the service calls return on success.
        SUCCESS = 0;
    }
}
