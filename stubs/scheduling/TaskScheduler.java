// Stand-in for the transport library's upload scheduler: queues one upload per backend until it runs.
package scheduling;

import java.util.ArrayDeque;

import transport.TransportTarget;

public class TaskScheduler {
    public final ArrayDeque<String> pending = new ArrayDeque<>();

    public synchronized void schedule(TransportTarget target, int attempt) {
        if (!pending.contains(target.backendName)) {
            pending.add(target.backendName);
        }
    }
}
