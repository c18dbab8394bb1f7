// Stand-in for the Play services blocking await of a task: waits and returns its result or throws its failure.
package blocking;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public final class TaskAwait {
    public static Object await(CompletableFuture<?> task) throws Exception {
        try {
            return task.get();
        } catch (ExecutionException e) {
            // Throws the cause itself, unlike Tasks.await, which wraps it in ExecutionException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
