// Stand-in for the transport library's event store: events kept per backend, changed only inside a critical section.
package store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transport.TransportEvent;
import transport.TransportTarget;

public class EventStore implements EventRepository {
    public final Map<String, List<TransportEvent>> events = new HashMap<>();

    @Override
    public synchronized void persist(TransportTarget target, TransportEvent event) {
        events.computeIfAbsent(target.backendName, k -> new ArrayList<>()).add(event);
    }

    public synchronized void runCriticalSection(Runnable section) {
        section.run();
    }
}
