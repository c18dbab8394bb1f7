package com.fenbenia.printerbluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.printer.ISunmiPrinter;

import io.flutter.plugin.common.MethodChannel.Result;

/**
 * The sunmi channel: sends ESC/POS bytes as they are to the terminal's printer service, which is
 * bound by its intent when the plug-in attaches.
 */
public class SunmiPrinterManager extends TerminalPrinterManager implements ServiceConnection {

    private volatile ISunmiPrinter printer;

    public SunmiPrinterManager(Context context) {
        super("Informe os bytes a imprimir.");
        // On other terminals nothing answers the intent; printBytes then answers an error.
        context.bindService(new Intent(ISunmiPrinter.ACTION).setPackage(ISunmiPrinter.PACKAGE), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    void print(byte[] bytes, Result result) {
        // Read once, so the null check and the task use the same binding.
        ISunmiPrinter service = printer;
        if (service == null) {
            result.error("PRINTER_UNAVAILABLE", "Servico de impressao Sunmi indisponivel.", null);
            return;
        }
        executor.execute(() -> {
            try {
                // The bytes go to the service unchanged, so they must already be ESC/POS.
                service.sendRawData(bytes);
                result.success(true);
            } catch (RemoteException e) {
                // Also answers a DeadObjectException, raised when the service died after the
                // check.
                result.error("PRINT_FAILED", "Falha ao imprimir: " + e.getMessage(), null);
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        printer = ISunmiPrinter.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binding stays; onServiceConnected sets printer again if the service restarts.
        printer = null;
    }
}
