package gedi.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Smart card side of the card info callback; the magnetic reader keeps the swipe itself, so this
 * side only logs what the terminal reported.
 */
public final class CardBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs only; the powerOn state of SmartCardImpl is left as it is.
        SmartCardImpl.LOG.debug("Received card info broadcast: " + intent.getExtras());
    }
}
