// Stand-in for the transport library's event: a name, a payload and metadata added by the backend.
package transport;

import java.util.Map;

public class TransportEvent {
    public final String name;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public TransportEvent(String name, byte[] payload, Map<String, String> metadata) {
        this.name = name;
        this.payload = payload;
        this.metadata = metadata;
    }
}
