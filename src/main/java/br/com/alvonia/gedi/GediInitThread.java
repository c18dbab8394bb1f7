/*
 * Background thread that, holding GEDI's shared lock, creates and registers a GediImpl only if no
 * instance exists yet, so several such threads produce just one.
 */
package br.com.alvonia.gedi;

import android.content.Context;

import gedi.impl.GediImpl;

final class GediInitThread extends Thread {
    final Context context;

    public GediInitThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (GEDI.getLock()) {
            if (GEDI.peekInstance() == null) {
                GEDI.setInstance(new GediImpl(context));
            }
        }
    }
}
