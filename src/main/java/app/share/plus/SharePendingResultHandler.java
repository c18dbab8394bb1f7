/*
 * Catches activity results for one request code and passes the value in SharePlusPendingIntent.a
 * to a stored callback at most once; any other request code is left for other listeners.
 */
package app.share.plus;

import app.dispatch.CallbackAdapter;

import android.content.Intent;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SharePendingResultHandler implements ActivityResultListener {
    public CallbackAdapter callback;
    public AtomicBoolean consumed;

    public SharePendingResultHandler() {
    }

    @Override // PluginRegistry.ActivityResultListener
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 22643) {
            return false;
        }
        String chosenComponent = SharePlusPendingIntent.a;
        // Only the first matching result flips the flag and reports; later ones are still claimed
        // with true but deliver nothing. Both public fields must be assigned before a matching
        // result arrives, since the constructor leaves them null.
        if (this.consumed.compareAndSet(false, true)) {
            CallbackAdapter callbackAdapter = this.callback;
            if (callbackAdapter != null) {
                callbackAdapter.success(chosenComponent);
                // Clearing the reference after success means a second success call on the same
                // callback can never happen.
                this.callback = null;
            }
        }
        return true;
    }
}
