// Stand-in for the HTTP client's queued call: shares a running-call count with the calls to its host,
// runs its call, hands the response to its download callback and then frees its dispatcher slot.
package call;

import app.device.ServiceRegistry;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import update.Downloader;

public class QueuedCall implements Runnable {
    private static final Map<String, AtomicInteger> HOSTS = new ConcurrentHashMap<>();
    public final HttpCall call;
    public final ServiceRegistry callback;
    public final AtomicInteger hostCallCount;

    public QueuedCall(HttpCall call, ServiceRegistry callback) {
        this.call = call;
        this.callback = callback;
        String host = URI.create(call.url).getHost();
        this.hostCallCount = HOSTS.computeIfAbsent(host == null ? "" : host, h -> new AtomicInteger());
    }

    @Override
    public void run() {
        try {
            callback.downloadFile(call.execute());
        } catch (IOException e) {
            call.signalFailure(e);
            Downloader downloader = (Downloader) callback.pending;
            downloader.log(6, e.getMessage(), e);
            downloader.activeCall = null;
        } finally {
            call.client.dispatcher.finishCall(this);
        }
    }
}
