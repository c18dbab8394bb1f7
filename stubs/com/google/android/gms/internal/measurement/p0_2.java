// Stand-in for the measurement service: runs its tasks on its executor and keeps the user properties.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class p0_2 {
    public final Executor executor;
    public final Map<String, String> userProperties = new ConcurrentHashMap<>();

    public p0_2(Executor executor) {
        this.executor = executor;
    }

    public void a(Runnable task) {
        executor.execute(task);
    }
}
