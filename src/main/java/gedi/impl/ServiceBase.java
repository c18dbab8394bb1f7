package gedi.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

import app.connection.ServiceConnection;

/**
 * Connection to the key-manager binder pool. The pool is static and shared; connection (kind 2)
 * sets it, links deathHandler to it and counts latch down.
 */
public class ServiceBase {
    public static CardService cardService;
    public ServiceConnection connection;
    public IBinder.DeathRecipient deathHandler;
    public Context context;
    public CountDownLatch latch;

    /**
     * Binds the key-manager pool service and blocks until the connection has set cardService, as
     * ServiceRegistry.connectService does for the base pool.
     */
    public synchronized void release() {
        // A new latch for each call, so every bind waits for its own connection.
        this.latch = new CountDownLatch(1);
        final Intent intent = new Intent("wangpos.sdk4.keymanager.service.BinderPoolService");
        // setPackage makes the intent explicit, which bindService requires on Android 5.0 and
        // later.
        intent.setPackage("wangpos.sdk4.keymanager");
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        try {
            // No timeout: if the service never connects, this call and the lock it holds are never
            // released.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
