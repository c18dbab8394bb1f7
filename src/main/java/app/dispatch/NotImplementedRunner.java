package app.dispatch;

import channel.ResultCallback;

/**
 * Posted by the main-thread kind of CallbackAdapter: tells the wrapped result the method is not
 * implemented.
 */
public final class NotImplementedRunner implements Runnable {
    public final ResultCallback result;

    public NotImplementedRunner(ResultCallback result, int kind) {
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.result.notImplemented();
    }
}
