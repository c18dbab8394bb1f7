package com.fenbenia.printerbluetooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.dispatch.CallbackAdapter;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IPRNTR;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_PictureConfig;

import channel.ResultCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o2.MethodCall;
import o2.MethodCallHandler;
import o2.Result;

/**
 * The alvonia channel: decodes an image (PNG or JPEG) and prints it through the terminal library.
 * All of it runs off the main thread, since GEDI.getInstance waits for the terminal's services.
 */
public class AlvoniaPrinterManager implements MethodCallHandler {

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AlvoniaPrinterManager(Context context) {
        this.context = context;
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
        executor.execute(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                mainResult.error("INVALID_IMAGE", "Os bytes nao sao uma imagem PNG ou JPEG.", null);
                return;
            }
            try {
                IPRNTR printer = GEDI.getInstance(context).getPRNTR();
                printer.Init();
                printer.DrawPictureExt(new GEDI_PRNTR_st_PictureConfig(), bitmap);
                printer.Output();
                mainResult.success(true);
            } catch (GediException e) {
                // The code's name is the error code; its number goes in the details.
                mainResult.error(e.getErrorCode().name(), e.getMessage(), e.getErrorCode().getValue());
            }
        });
    }
}
