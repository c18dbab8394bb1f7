// Stand-in for the Firebase core plug-in's shared thread pool.
package io.flutter.plugins.firebase.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FlutterFirebasePlugin {
    public static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "firebase-plugin");
        thread.setDaemon(true);
        return thread;
    });
}
