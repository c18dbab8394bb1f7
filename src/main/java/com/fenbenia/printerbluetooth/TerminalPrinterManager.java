package com.fenbenia.printerbluetooth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.dispatch.CallbackAdapter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the four terminal channels share: their one call, printBytes {bytes}, is checked on the
 * main thread and answered there through the main-thread CallbackAdapter; the printing itself runs
 * on one background thread.
 */
abstract class TerminalPrinterManager implements MethodCallHandler {

    /**
     * One thread, so print jobs run one at a time, in the order the calls arrive.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final String missingBytesMessage;

    TerminalPrinterManager(String missingBytesMessage) {
        this.missingBytesMessage = missingBytesMessage;
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // Wrapped first, so every answer reaches Flutter through the main-thread adapter, the
        // refusals below included.
        Result mainResult = new CallbackAdapter(result);
        if (!"printBytes".equals(call.method)) {
            mainResult.notImplemented();
            return;
        }
        byte[] bytes = call.argument("bytes");
        // An empty array is refused like a missing one, so print never gets zero bytes.
        if (bytes == null || bytes.length == 0) {
            mainResult.error("INVALID_ARGUMENT", missingBytesMessage, null);
            return;
        }
        print(bytes, mainResult);
    }

    /**
     * Called on the main thread with bytes that are there; answers the result once.
     */
    abstract void print(byte[] bytes, Result result);

    /**
     * Decodes a PNG or JPEG; bytes that are no image answer INVALID_IMAGE and give null.
     */
    static Bitmap decodeImage(byte[] bytes, Result result) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            result.error("INVALID_IMAGE", "Os bytes nao sao uma imagem PNG ou JPEG.", null);
        }
        return bitmap;
    }
}
