/*
 * Adapts Result calls to one of three destinations picked by kind. The main-thread case posts a
 * Runnable on a Handler, and that Runnable later calls the wrapped Result. The restoration case
 * only records data or logs. The channel case encodes the outcome with the MethodChannel codec and
 * sends it through a BinaryReply. What key and delegate hold depends on kind, so the casts in each
 * method only work with the matching constructor.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.embedding.engine.systemchannels.RestorationChannel;
import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.IncomingMethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Objects;

/**
 * Wraps a Result: kind 0 posts each result onto the main looper, kind 1 handles
 * restoration replies, and any other kind encodes the result into a channel reply.
 */
public final class CallbackAdapter implements Result {
    public final int kind;
    public final Object delegate;
    public final Object key;

    /**
     * Main-thread form: key becomes a Handler on the main looper and delegate is the wrapped
     * Result, so replies can be issued from any thread.
     */
    public CallbackAdapter(Result result) {
        this.kind = 0;
        this.key = new Handler(Looper.getMainLooper());
        this.delegate = result;
    }

    public CallbackAdapter(int kind, Object key, Object delegate) {
        this.kind = kind;
        this.key = key;
        this.delegate = delegate;
    }

    private final void doNothing() {
    }

    @Override // MethodChannel.Result
    public final void success(Object result) {
        switch (this.kind) {
            case 0:
                ((Handler) this.key).post(new SuccessRunner(0, this, result));
                return;
            case 1:
                ((RestorationChannel) this.key).pendingData = (byte[]) this.delegate;
                return;
            default:
                ((BinaryReply) this.delegate).reply(((MethodChannel) ((IncomingMethodCallHandler) this.key).channel).codec.encodeSuccess(result));
                return;
        }
    }

    @Override // MethodChannel.Result
    public final void notImplemented() {
        switch (this.kind) {
            case 0:
                Handler handler = (Handler) this.key;
                Result result = (Result) this.delegate;
                // Checked here so a null delegate fails on the calling thread instead of inside
                // the posted Runnable.
                Objects.requireNonNull(result);
                handler.post(new NotImplementedRunner(result, 0));
                return;
            case 1:
                return;
            default:
                ((BinaryReply) this.delegate).reply(null);
                return;
        }
    }

    @Override // MethodChannel.Result
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        switch (this.kind) {
            case 0:
                ((Handler) this.key).post(new TaskRunner(this, errorCode, (Object) errorMessage, errorDetails, 0));
                return;
            case 1:
                Log.e("RestorationChannel", "Error " + errorCode + " while sending restoration data to framework: " + errorMessage);
                return;
            default:
                ((BinaryReply) this.delegate).reply(((MethodChannel) ((IncomingMethodCallHandler) this.key).channel).codec.encodeError(errorCode, errorMessage, errorDetails));
                return;
        }
    }
}
