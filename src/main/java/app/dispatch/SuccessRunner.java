package app.dispatch;

import io.flutter.plugin.common.MethodChannel.Result;

/**
 * Posted by the main-thread kind of CallbackAdapter: hands the value to the wrapped result.
 */
public final class SuccessRunner implements Runnable {
    public final CallbackAdapter adapter;
    public final Object value;

    /**
     * kind is not kept.
     */
    public SuccessRunner(int kind, CallbackAdapter adapter, Object value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((Result) this.adapter.delegate).success(this.value);
    }
}
