// Stand-in for the coroutine builders: a scope over a context, and launching a block in it.
package launch;

import coroutine.ExecutionContext;

public final class ScopeBuilders {
    public static ExecutionContext createScope(ExecutionContext context) {
        return new ExecutionContext(context.executor);
    }

    public static void launchDefault(ExecutionContext scope, Object start, Runnable block, int defaults) {
        scope.executor.execute(block);
    }
}
