// Stand-in for the transport library's default scheduler: its backend registry, upload scheduler and store.
package scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import store.EventRepository;

import transport.BackendLookup;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");
    public final BackendLookup backendRegistry;
    public final TaskScheduler taskScheduler;
    public final EventRepository guard;

    public EventScheduler(Executor executor, BackendLookup backendRegistry, TaskScheduler taskScheduler, EventRepository guard) {
        this.backendRegistry = backendRegistry;
        this.taskScheduler = taskScheduler;
        this.guard = guard;
    }
}
