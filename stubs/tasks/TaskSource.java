// Stand-in for the Play services task completion source: the producing side of a task.
package tasks;

import java.util.concurrent.CompletableFuture;

public class TaskSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    public void setResult(Object result) {
        // Play services throws on a second result.
        task.complete(result);
    }

    public void setException(Exception e) {
        task.completeExceptionally(e);
    }
}
