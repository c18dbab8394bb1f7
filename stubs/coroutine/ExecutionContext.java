// Stand-in for a coroutine context: the dispatcher (an executor) that coroutines run on.
package coroutine;

import java.util.concurrent.Executor;

public class ExecutionContext {
    public final Executor executor;

    public ExecutionContext(Executor executor) {
        this.executor = executor;
    }
}
