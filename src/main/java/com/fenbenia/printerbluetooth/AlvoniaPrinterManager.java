package com.fenbenia.printerbluetooth;

import android.content.Context;
import android.graphics.Bitmap;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IPRNTR;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_PictureConfig;

import io.flutter.plugin.common.MethodChannel.Result;

/**
 * The alvonia channel: decodes an image (PNG or JPEG) and prints it through the terminal library.
 * All of it runs off the main thread, since GEDI.getInstance waits for the terminal's services.
 */
public class AlvoniaPrinterManager extends TerminalPrinterManager {

    private final Context context;

    public AlvoniaPrinterManager(Context context) {
        super("Informe a imagem a imprimir.");
        this.context = context;
    }

    @Override
    void print(byte[] bytes, Result mainResult) {
        executor.execute(() -> {
            // decodeImage is handed the result too; a null bitmap ends the task with nothing more
            // answered here.
            Bitmap bitmap = decodeImage(bytes, mainResult);
            if (bitmap == null) {
                return;
            }
            try {
                IPRNTR printer = GEDI.getInstance(context).getPRNTR();
                // Init first and Output last; the picture drawn between them is what prints.
                printer.Init();
                // A fresh config has width and height 0, so the bitmap keeps its own size.
                printer.DrawPictureExt(new GEDI_PRNTR_st_PictureConfig(), bitmap);
                printer.Output();
                // Success is answered only after Output returns.
                mainResult.success(true);
            } catch (GediException e) {
                // The code's name is the error code; its number goes in the details.
                mainResult.error(e.getErrorCode().name(), e.getMessage(), e.getErrorCode().getValue());
            }
        });
    }
}
