package gedi.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Smart card broadcasts: kind 0 is a card removal, which leaves the card powered off; any other
 * kind keeps the battery level for the smart card.
 */
public final class StatusReceiver extends BroadcastReceiver {
    public final SmartCardImpl owner;
    public final int kind;

    public StatusReceiver(SmartCardImpl owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // kind is fixed at construction, so each registered receiver handles a single broadcast
        // kind.
        switch (kind) {
            case 0:
                SmartCardImpl.LOG.debug("Received smart card removal broadcast.");
                // Only the flag changes; the reader is not closed here.
                owner.powerOn = Boolean.FALSE;
                break;
            default:
                // A missing "level" extra reads as 0, as for the contactless reader.
                owner.batteryLevel = intent.getIntExtra("level", 0);
        }
    }
}
