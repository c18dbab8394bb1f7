// Stand-in for the transport library's critical section: stores the event, then schedules an upload for its backend.
package scheduling;

import transport.TransportEvent;
import transport.TransportTarget;

public class PersistEventTask implements Runnable {
    public final EventScheduler scheduler;
    public final TransportTarget target;
    public final TransportEvent event;

    public PersistEventTask(EventScheduler scheduler, TransportTarget target, TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        scheduler.guard.persist(target, event);
        scheduler.taskScheduler.schedule(target, 1);
    }
}
