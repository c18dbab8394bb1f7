// Stand-in for the crash reporter's utilities: closes a stream and logs a failure instead of throwing.
package common;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class CommonUtils {
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}
