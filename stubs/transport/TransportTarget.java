// Stand-in for the transport library's destination: the name of the backend that uploads its events.
package transport;

public class TransportTarget {
    public final String backendName;

    public TransportTarget(String backendName) {
        this.backendName = backendName;
    }
}
