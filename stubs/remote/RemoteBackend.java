// Stand-in for the transport library's remote (HTTP) backend: decorates events with the device's build facts.
package remote;

import android.os.Build;

import backend.TransportBackend;

import java.util.HashMap;
import java.util.Map;

import transport.TransportEvent;

public class RemoteBackend implements TransportBackend {
    @Override
    public TransportEvent decorate(TransportEvent event) {
        Map<String, String> metadata = new HashMap<>(event.metadata);
        metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        metadata.put("model", Build.MODEL);
        metadata.put("manufacturer", Build.MANUFACTURER);
        // The real backend adds more facts, such as locale.
        return new TransportEvent(event.name, event.payload, metadata);
    }
}
