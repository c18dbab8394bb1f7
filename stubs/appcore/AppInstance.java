// Stand-in for a Firebase app: apps are kept by name, and a name can be started only once.
package appcore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppInstance {
    private static final Map<String, AppInstance> APPS = new HashMap<>();
    public final AppOptions options;
    public final String name;

    private AppInstance(AppOptions options, String name) {
        this.options = options;
        this.name = name;
    }

    public static synchronized AppInstance initializeApp(Context context, AppOptions options, String name) {
        if (APPS.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        AppInstance app = new AppInstance(options, name);
        APPS.put(name, app);
        return app;
    }
}
