package com.fenbenia.printerbluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.RemoteException;

import app.dispatch.CallbackAdapter;

import channel.ResultCallback;

import com.pax.printer.IPaxPrinter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o2.MethodCall;
import o2.MethodCallHandler;
import o2.Result;

/**
 * The pax channel: decodes an image (PNG or JPEG) and prints it as a bitmap on the terminal's
 * printer service, which is bound by its intent when the plug-in attaches.
 */
public class PaxPrinterManager implements MethodCallHandler, ServiceConnection {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile IPaxPrinter printer;

    public PaxPrinterManager(Context context) {
        // On other terminals nothing answers the intent; printBytes then answers an error.
        context.bindService(new Intent(IPaxPrinter.ACTION).setPackage(IPaxPrinter.PACKAGE), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        ResultCallback mainResult = new CallbackAdapter(result);
        if (!"printBytes".equals(call.method)) {
            mainResult.notImplemented();
            return;
        }
        byte[] bytes = call.argument("bytes");
        if (bytes == null || bytes.length == 0) {
            mainResult.error("INVALID_ARGUMENT", "Informe a imagem a imprimir.", null);
            return;
        }
        IPaxPrinter service = printer;
        if (service == null) {
            mainResult.error("PRINTER_UNAVAILABLE", "Servico de impressao PAX indisponivel.", null);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                mainResult.error("INVALID_IMAGE", "Os bytes nao sao uma imagem PNG ou JPEG.", null);
                return;
            }
            try {
                service.printBitmap(bitmap);
                mainResult.success(true);
            } catch (RemoteException e) {
                mainResult.error("PRINT_FAILED", "Falha ao imprimir: " + e.getMessage(), null);
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        printer = IPaxPrinter.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        printer = null;
    }
}
