package com.fenbenia.printerbluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.pax.printer.IPaxPrinter;

import io.flutter.plugin.common.MethodChannel.Result;

/**
 * The pax channel: decodes an image (PNG or JPEG) and prints it as a bitmap on the terminal's
 * printer service, which is bound by its intent when the plug-in attaches.
 */
public class PaxPrinterManager extends TerminalPrinterManager implements ServiceConnection {

    /**
     * Set and cleared by the binding callbacks; read on the thread that asks to print.
     */
    private volatile IPaxPrinter printer;

    public PaxPrinterManager(Context context) {
        super("Informe a imagem a imprimir.");
        // On other terminals nothing answers the intent; printBytes then answers an error.
        context.bindService(new Intent(IPaxPrinter.ACTION).setPackage(IPaxPrinter.PACKAGE), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    void print(byte[] bytes, Result result) {
        // Read once, so the check and the printing use the same binding.
        IPaxPrinter service = printer;
        if (service == null) {
            result.error("PRINTER_UNAVAILABLE", "Servico de impressao PAX indisponivel.", null);
            return;
        }
        // The service is checked before this task, so an unavailable printer answers without any
        // decoding.
        executor.execute(() -> {
            Bitmap bitmap = decodeImage(bytes, result);
            if (bitmap == null) {
                return;
            }
            try {
                service.printBitmap(bitmap);
                result.success(true);
            } catch (RemoteException e) {
                // A DeadObjectException, when the service died after the check, is a
                // RemoteException and lands here.
                result.error("PRINT_FAILED", "Falha ao imprimir: " + e.getMessage(), null);
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        printer = IPaxPrinter.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binding stays; onServiceConnected sets printer again if the service restarts.
        printer = null;
    }
}
