package app.dispatch;

import o2.Result;

/**
 * Posted by the main-thread kind of CallbackAdapter: tells the wrapped result the method is not
 * implemented.
 */
public final class NotImplementedRunner implements Runnable {
    public final Result result;
    public final int kind;

    public NotImplementedRunner(Result result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.result.notImplemented();
    }
}
