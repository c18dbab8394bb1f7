package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import channel.ResultCallback;

import handlers.IncomingCallHandler;

import java.util.Objects;

import o2.MethodChannel;

import replies.Reply;

import restoration.RestorationStore;

/**
 * Wraps a ResultCallback: kind 0 posts each result onto the main looper, kind 1 handles
 * restoration replies, and any other kind encodes the result into a channel reply.
 */
public final class CallbackAdapter implements ResultCallback {
    public final int kind;
    public final Object delegate;
    public final Object key;

    /**
     * The main-thread handler is created here, so whichever thread later reports the result, the
     * wrapped callback is always called on the main looper.
     */
    public CallbackAdapter(ResultCallback result) {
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

    @Override // channel.ResultCallback
    public final void success(Object result) {
        switch (this.kind) {
            case 0:
                ((Handler) this.key).post(new SuccessRunner(0, this, result));
                return;
            case 1:
                ((RestorationStore) this.key).pendingData = (byte[]) this.delegate;
                return;
            default:
                ((Reply) this.delegate).reply(((MethodChannel) ((IncomingCallHandler) this.key).channel).codec.encodeSuccess(result));
                return;
        }
    }

    @Override // channel.ResultCallback
    public final void notImplemented() {
        switch (this.kind) {
            case 0:
                Handler handler = (Handler) this.key;
                ResultCallback result = (ResultCallback) this.delegate;
                Objects.requireNonNull(result);
                handler.post(new NotImplementedRunner(result, 0));
                return;
            case 1:
                // Restoration kind ignores notImplemented without logging anything.
                return;
            default:
                ((Reply) this.delegate).reply(null);
                return;
        }
    }

    @Override // channel.ResultCallback
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        switch (this.kind) {
            case 0:
                ((Handler) this.key).post(new TaskRunner(this, errorCode, (Object) errorMessage, errorDetails, 0));
                return;
            case 1:
                Log.e("RestorationChannel", "Error " + errorCode + " while sending restoration data to framework: " + errorMessage);
                return;
            default:
                ((Reply) this.delegate).reply(((MethodChannel) ((IncomingCallHandler) this.key).channel).codec.encodeError(errorCode, errorMessage, errorDetails));
                return;
        }
    }
}
