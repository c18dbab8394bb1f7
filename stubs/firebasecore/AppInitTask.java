// Stand-in for the Firebase core plug-in's task that describes a started app back to Dart.
package firebasecore;

import appcore.AppInstance;
import appcore.AppOptions;

import tasks.TaskSource;

public class AppInitTask implements Runnable {
    public final AppInstance app;
    public final TaskSource source;

    public AppInitTask(CorePlugin plugin, AppInstance app, TaskSource source) {
        this.app = app;
        this.source = source;
    }

    @Override
    public void run() {
        AppOptions o = app.options;
        OptionsMessage message = new OptionsMessage();
        message.apiKey = o.apiKey;
        message.appId = o.appId;
        message.databaseUrl = o.databaseUrl;
        message.trackingId = o.trackingId;
        message.messagingSenderId = o.messagingSenderId;
        message.storageBucket = o.storageBucket;
        message.projectId = o.projectId;
        message.authDomain = CorePlugin.customAuthDomain.get(app.name);
        source.setResult(new InitializeResult(app.name, message));
    }
}
