/*
 * Reacts to broadcasts according to kind. Kind 0 closes and reopens the owner's card reader. Any
 * other kind stores the intent's level extra as the owner's batteryLevel, which ISO_Polling checks
 * before polling.
 */
package gedi.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

/**
 * Handles power-related events
 */
public final class PowerEventReceiver extends BroadcastReceiver {
    public final int kind;
    public final ContactlessCardReader owner;

    public PowerEventReceiver(ContactlessCardReader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
        case 0: // screen on
            ContactlessCardReader.log.debug("Received Screen On broadcast.");
            try {
                // Makes the same calls as PowerOff then PowerOn, with results ignored. A
                // RemoteException is only printed; any other failure unregisters
                // owner.screenReceiver, which need not be this receiver.
                owner.device.getSecurityLevel(2, 2);
                owner.device.getSecurityLevel(2, 1);

            } catch (RemoteException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();

                try {
                    ContactlessCardReader.log.error("Error opening/Close card reader.");
                    context.unregisterReceiver(owner.screenReceiver);

                } catch (Exception unregisterError) {
                    unregisterError.printStackTrace();
                    ContactlessCardReader.log.error("Error unregisterReceiver");
                }
            }

            break;

        default: // battery level changed
            // Defaults to 0 when the extra is missing, which makes ISO_Polling refuse to poll.
            this.owner.batteryLevel = intent.getIntExtra("level", 0);
        }
    }
}
