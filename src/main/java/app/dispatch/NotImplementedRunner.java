package app.dispatch;

import io.flutter.plugin.common.MethodChannel.Result;

/**
 * Posted by the main-thread kind of CallbackAdapter: tells the wrapped result the method is not
 * implemented.
 */
public final class NotImplementedRunner implements Runnable {
    public final Result result;

    /**
     * kind is not kept.
     */
    public NotImplementedRunner(Result result, int kind) {
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs on whichever thread the runner was posted to.
        this.result.notImplemented();
    }
}
