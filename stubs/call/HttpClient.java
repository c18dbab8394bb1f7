// Stand-in for the HTTP client: its dispatcher of queued calls.
package call;

import app.device.ServiceRegistry;

public class HttpClient {
    public final ServiceRegistry dispatcher;

    public HttpClient(ServiceRegistry dispatcher) {
        this.dispatcher = dispatcher;
    }
}
