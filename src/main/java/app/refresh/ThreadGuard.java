package app.refresh;

import android.os.Looper;

/** Tells whether the calling thread is a worker thread (any thread but the main one). */
public class ThreadGuard {
    /**
     * Not final, so the instance can be replaced.
     */
    public static ThreadGuard guard = new ThreadGuard();

    public boolean isWorker() {
        // The check compares thread identity, so any thread other than the main looper's counts as
        // a worker.
        return Looper.getMainLooper().getThread() != Thread.currentThread();
    }
}
