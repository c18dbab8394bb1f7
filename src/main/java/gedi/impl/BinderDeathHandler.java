/*
 * Handles the death of a remote service process according to kind. Kind 0 drops the shared
 * card-service proxy and calls release on its ServiceBase owner. Any other kind drops the registry
 * instance and asks its ServiceRegistry owner to connect again.
 */
package gedi.impl;

import android.os.IBinder;

import app.device.ServiceRegistry;

public final class BinderDeathHandler implements IBinder.DeathRecipient {

    public final int kind;
    public final Object owner;

    public BinderDeathHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void binderDied() {
        switch (kind) {
            case 0:{
                CardServiceProxy svc = (CardServiceProxy) ServiceBase.cardService;
                // The recipient is unlinked before the static reference is cleared, so the dead
                // binder no longer holds this handler.
                svc.remote.unlinkToDeath(((ServiceBase) owner).deathHandler, 0);
                ServiceBase.cardService = null;
                ((ServiceBase) owner).release();
                break;
            }
            default:{
                BinderPoolProxy svc = (BinderPoolProxy) ServiceRegistry.instance;
                svc.remote.unlinkToDeath((BinderDeathHandler) (((ServiceRegistry) owner)).pending, 0);
                ServiceRegistry.instance = null;
                ((ServiceRegistry) owner).connectService();
                break;
            }
        }
    }
}
