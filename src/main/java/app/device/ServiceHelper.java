/*
 * Packs a button's on-screen rectangle into eight bytes of little-endian 16-bit coordinates,
 * turned to match a rotation value. It also forwards a five-int call to the shared binder service.
 * The context constructor runs the static init first, so the binder pool connection is attempted
 * before binderService is built from getBinder. invokeFiveInts relies on that static field having
 * been set by such a construction.
 */
package app.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;

import android.os.RemoteException;

import gedi.impl.BaseServiceStub;
import gedi.impl.RemoteProxy;

public final class ServiceHelper extends ServiceRegistry {

    public ServiceHelper(Context context) {
        super(0);
        init(context);
        binderService = BaseServiceStub.asInterface(getBinder());
    }

    /**
     * The caller must supply at least eight bytes: [0..1] and [2..3] hold the first x,y point,
     * [4..5] and [6..7] the second. A rotation outside 0 to 3 leaves the bytes untouched. Values
     * above 32767 wrap when cast to short.
     */
    public static void encodeButtonBounds(final Button button, final byte[] bytes, final Context context, final int rotation) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Fallback size, used only when the display reports zero for a dimension.
        int height = 1366;
        int width = 768;
        if (rotation != 1 && rotation != 3) {
            final int widthPixels = metrics.widthPixels;
            final int heightPixels = metrics.heightPixels;
            if (widthPixels != 0) {
                width = widthPixels;
            }
            if (heightPixels != 0) {
                height = heightPixels;
            }
        } else {
            // rotated: the screen's width and height swap
            final int widthPixels = metrics.widthPixels;
            final int heightPixels = metrics.heightPixels;
            if (heightPixels != 0) {
                height = heightPixels;
            }
            // For rotations 1 and 3, width takes the reported heightPixels and height the reported
            // widthPixels, e.g. metrics 1080x1920 give width 1920 and height 1080.
            width = height;
            if (widthPixels == 0) {
                height = 768;
            } else {
                height = widthPixels;
            }
        }

        Log.e("widthPixels -- heightPixels", width + " -- " + height);
        final int[] location = new int[2];
        button.getLocationOnScreen(location);
        // Rotation 0 writes top-left then bottom-right, e.g. a 50x40 button at (100,200) gives
        // (100,200) and (150,240).
        if (rotation == 0) {
            System.arraycopy(shortToBytes((short) location[0]), 0, bytes, 0, 2);
            System.arraycopy(shortToBytes((short) location[1]), 0, bytes, 2, 2);
            location[0] += button.getWidth();
            location[1] += button.getHeight();
            System.arraycopy(shortToBytes((short) location[0]), 0, bytes, 4, 2);
            System.arraycopy(shortToBytes((short) location[1]), 0, bytes, 6, 2);
        } else {
            int[] startPoint;
            if (rotation == 2) {
                startPoint = new int[2];
                startPoint[0] = location[0] + button.getWidth();
                startPoint[1] = location[1] + button.getHeight();
                // Rotation 2 mirrors both axes, so the old bottom-right becomes the first point:
                // with width 768 the example button's x values become 618 and 668.
                startPoint[0] = width - startPoint[0];
                startPoint[1] = height - startPoint[1];
                System.arraycopy(shortToBytes((short) startPoint[0]), 0, bytes, 0, 2);
                System.arraycopy(shortToBytes((short) startPoint[1]), 0, bytes, 2, 2);
                location[0] = width - location[0];
                location[1] = height - location[1];
                System.arraycopy(shortToBytes((short) location[0]), 0, bytes, 4, 2);
                System.arraycopy(shortToBytes((short) location[1]), 0, bytes, 6, 2);
            } else if (rotation == 3) {
                startPoint = new int[2];
                // Rotation 3 swaps the axes and mirrors the original x against the height: first
                // point (top, height - right), second (bottom, height - left).
                startPoint[0] = location[1];
                startPoint[1] = location[0] + button.getWidth();
                startPoint[1] = height - startPoint[1];
                final int[] endPoint = new int[2];
                endPoint[0] = location[1] + button.getHeight();
                endPoint[1] = height - location[0];
                System.arraycopy(shortToBytes((short) startPoint[0]), 0, bytes, 0, 2);
                System.arraycopy(shortToBytes((short) startPoint[1]), 0, bytes, 2, 2);
                System.arraycopy(shortToBytes((short) endPoint[0]), 0, bytes, 4, 2);
                System.arraycopy(shortToBytes((short) endPoint[1]), 0, bytes, 6, 2);
            } else if (rotation == 1) {
                int[] firstPoint = new int[2];
                // Rotation 1 swaps the axes and mirrors the original y against the width: first
                // point (width - bottom, left), second (width - top, right).
                firstPoint[0] = width - (location[1] + button.getHeight());
                firstPoint[1] = location[0];
                final int[] secondPoint = new int[]{width - location[1], location[0] + button.getWidth()};
                System.arraycopy(shortToBytes((short) firstPoint[0]), 0, bytes, 0, 2);
                System.arraycopy(shortToBytes((short) firstPoint[1]), 0, bytes, 2, 2);
                System.arraycopy(shortToBytes((short) secondPoint[0]), 0, bytes, 4, 2);
                System.arraycopy(shortToBytes((short) secondPoint[1]), 0, bytes, 6, 2);
            }
        }

    }

    public static byte[] shortToBytes(final short value) {
        // Low byte first: 0x1234 gives {0x34, 0x12}; the arithmetic shift keeps the sign, so -1
        // gives {0xFF, 0xFF}.
        final byte[] array = new byte[2];
        short remaining = value;
        for (int i = 0; i < 2; ++i) {
            array[i] = (byte) (remaining & 0xFF);
            remaining = (short) (remaining >> 8);
        }
        return array;
    }

    /**
     * Builds the registry for the given kind without binding or setting binderService.
     */
    public ServiceHelper(int kind) {
        super(kind);
    }

    /**
     * Hands the five ints on to the base service as they are.
     */
    public int invokeFiveInts(int a, int b, int c, int d, int e) throws RemoteException {
        return ((RemoteProxy) binderService).invokeFiveInts(a, b, c, d, e);
    }
}
