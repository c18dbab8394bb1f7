package com.fenbenia.printerbluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.dispatch.CallbackAdapter;

import channel.ResultCallback;

import com.sunmi.printer.ISunmiPrinter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o2.MethodCall;
import o2.MethodCallHandler;
import o2.Result;

/**
 * The sunmi channel: sends ESC/POS bytes as they are to the terminal's printer service, which is
 * bound by its intent when the plug-in attaches.
 */
public class SunmiPrinterManager implements MethodCallHandler, ServiceConnection {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile ISunmiPrinter printer;

    public SunmiPrinterManager(Context context) {
        // On other terminals nothing answers the intent; printBytes then answers an error.
        context.bindService(new Intent(ISunmiPrinter.ACTION).setPackage(ISunmiPrinter.PACKAGE), this, Context.BIND_AUTO_CREATE);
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
            mainResult.error("INVALID_ARGUMENT", "Informe os bytes a imprimir.", null);
            return;
        }
        ISunmiPrinter service = printer;
        if (service == null) {
            mainResult.error("PRINTER_UNAVAILABLE", "Servico de impressao Sunmi indisponivel.", null);
            return;
        }
        executor.execute(() -> {
            try {
                service.sendRawData(bytes);
                mainResult.success(true);
            } catch (RemoteException e) {
                mainResult.error("PRINT_FAILED", "Falha ao imprimir: " + e.getMessage(), null);
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        printer = ISunmiPrinter.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        printer = null;
    }
}
