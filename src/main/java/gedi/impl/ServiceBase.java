package gedi.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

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
     * ServiceRegistry.connectService does for the base pool. When the bind is refused no
     * connection can come, so it returns at once and cardService stays null.
     */
    public synchronized void release() {
        this.latch = new CountDownLatch(1);
        final Intent intent = new Intent("wangpos.sdk4.keymanager.service.BinderPoolService");
        intent.setPackage("wangpos.sdk4.keymanager");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            Log.e("KeyBinder", "bind of the key manager pool refused");
            return;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
