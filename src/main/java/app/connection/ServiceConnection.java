package app.connection;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;

import app.device.ServiceRegistry;

import gedi.impl.BinderPoolProxy;
import gedi.impl.CardServiceProxy;
import gedi.impl.FactoryProxy;
import gedi.impl.GediFactoryClient;
import gedi.impl.ServiceBase;

/**
 * Connection to one of the terminal's services; kind picks the service and the owner that keeps
 * it: 1 the factory service of a GediFactoryClient, 2 the key-manager pool of a ServiceBase, 3 the
 * base pool of a ServiceRegistry. For the pools the owner's death handler is linked and its latch
 * counted down, which ends the owner's wait for the connection.
 */
public final class ServiceConnection implements android.content.ServiceConnection {
    public final int kind;
    public final Object owner;

    public ServiceConnection(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Any kind other than 1 or 2 takes the registry branch, and the cast throws unless the
        // owner is a ServiceRegistry.
        switch (kind) {
            case 1: {
                FactoryProxy proxy = new FactoryProxy();
                proxy.remote = service;
                ((GediFactoryClient) owner).factoryInterface = proxy;
                break;
            }
            case 2: {
                ServiceBase base = (ServiceBase) owner;
                CardServiceProxy proxy = new CardServiceProxy();
                proxy.remote = service;
                // This is a static field, so the last connection replaces the proxy for every
                // ServiceBase.
                ServiceBase.cardService = proxy;
                // The link is made before countDown, so the handler is in place when the waiting
                // owner resumes.
                link(service, base.deathHandler);
                base.latch.countDown();
                break;
            }
            default: {
                ServiceRegistry registry = (ServiceRegistry) owner;
                BinderPoolProxy proxy = new BinderPoolProxy();
                proxy.remote = service;
                ServiceRegistry.instance = proxy;
                link(service, (IBinder.DeathRecipient) registry.pending);
                ((CountDownLatch) registry.latch).countDown();
                break;
            }
        }
    }

    /**
     * The pools are cleared by their death handlers.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    private static void link(IBinder service, IBinder.DeathRecipient handler) {
        try {
            // A failed link is only printed, and the caller still counts down its latch.
            service.linkToDeath(handler, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
