// Stand-in for the PAX terminal's printer service (a binder interface bound by intent): it takes a
// bitmap to print and keeps what it was sent.
package com.pax.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface IPaxPrinter extends IInterface {
    String DESCRIPTOR = "com.pax.printer.IPaxPrinter";
    /** The intent the service is bound by: this action in the vendor's package. */
    String ACTION = DESCRIPTOR;
    String PACKAGE = "com.pax.printer";

    void printBitmap(Bitmap bitmap) throws RemoteException;

    class Stub extends Binder implements IPaxPrinter {
        public final List<Bitmap> received = new ArrayList<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder, null when the binder carries none. */
        public static IPaxPrinter asInterface(IBinder binder) {
            // Remote binders give null here; generated AIDL stubs return a proxy.
            return binder == null ? null : (IPaxPrinter) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public synchronized void printBitmap(Bitmap bitmap) {
            received.add(bitmap.copy(bitmap.getConfig(), false));
        }
    }
}
