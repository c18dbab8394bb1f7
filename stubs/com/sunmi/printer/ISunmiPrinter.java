// Stand-in for the Sunmi terminal's printer service (a binder interface bound by intent): it
// takes raw ESC/POS bytes and keeps what it was sent.
package com.sunmi.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface ISunmiPrinter extends IInterface {
    String DESCRIPTOR = "com.sunmi.printer.ISunmiPrinter";
    /** The intent the service is bound by: this action in the vendor's package. */
    String ACTION = DESCRIPTOR;
    String PACKAGE = "com.sunmi.printer";

    void sendRawData(byte[] data) throws RemoteException;

    class Stub extends Binder implements ISunmiPrinter {
        public final List<byte[]> received = new ArrayList<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder, null when the binder carries none. */
        public static ISunmiPrinter asInterface(IBinder binder) {
            // Remote binders give null here; generated AIDL stubs return a proxy.
            return binder == null ? null : (ISunmiPrinter) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public synchronized void sendRawData(byte[] data) {
            received.add(data.clone());
        }
    }
}
