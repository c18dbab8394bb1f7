// Stand-in for the transport library's backend registry: backends by name.
package transport;

import backend.TransportBackend;

import java.util.Map;

public class BackendLookup {
    private final Map<String, TransportBackend> backends;

    public BackendLookup(Map<String, TransportBackend> backends) {
        this.backends = backends;
    }

    public TransportBackend get(String name) {
        return backends.get(name);
    }
}
