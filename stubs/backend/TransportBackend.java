// Stand-in for the transport library's backend: adds its metadata to an event before the event is stored.
package backend;

import transport.TransportEvent;

public interface TransportBackend {
    TransportEvent decorate(TransportEvent event);
}
