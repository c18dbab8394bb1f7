// Stand-in for the transport library's event store interface.
package store;

import transport.TransportEvent;
import transport.TransportTarget;

public interface EventRepository {
    void persist(TransportTarget target, TransportEvent event);
}
