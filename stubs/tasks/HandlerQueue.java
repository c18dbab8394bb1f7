// Stand-in for the engine's task queue: runs handler calls on its executor.
package tasks;

import java.util.concurrent.Executor;

public class HandlerQueue {
    public final Executor executor;

    public HandlerQueue(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
