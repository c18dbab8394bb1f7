package com.fenbenia.printerbluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.dispatch.TaskRunner;

import com.xcheng.printerservice.IPrinterService;

import io.flutter.plugin.common.MethodChannel.Result;

/**
 * The positivo channel: sends ESC/POS bytes as they are to the terminal's printer service, which
 * is bound by its intent when the plug-in attaches.
 */
public class PositivoPrinterManager extends TerminalPrinterManager implements ServiceConnection {

    private volatile IPrinterService printer;

    public PositivoPrinterManager(Context context) {
        super("Informe os bytes a imprimir.");
        // On other terminals nothing answers the intent; printBytes then answers an error.
        context.bindService(new Intent(IPrinterService.ACTION).setPackage(IPrinterService.PACKAGE), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    void print(byte[] bytes, Result mainResult) {
        // Read once, so the null check and the task use the same binding.
        IPrinterService service = printer;
        if (service == null) {
            mainResult.error("PRINTER_UNAVAILABLE", "Servico de impressao Positivo indisponivel.", null);
            return;
        }
        // Kind 5 runs printBytes on the executor.
        executor.execute(new TaskRunner(this, service, bytes, mainResult, 5));
    }

    /**
     * Runs off the main thread (TaskRunner kind 5).
     */
    public static void printBytes(PositivoPrinterManager manager, IPrinterService service, byte[] bytes, Result result) {
        try {
            // The bytes go to the service unchanged, so they must already be ESC/POS.
            service.sendRawData(bytes);
            result.success(true);
        } catch (RemoteException e) {
            // Also answers a DeadObjectException, raised when the service died after the check.
            result.error("PRINT_FAILED", "Falha ao imprimir: " + e.getMessage(), null);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        printer = IPrinterService.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binding stays; onServiceConnected sets printer again if the service restarts.
        printer = null;
    }
}
