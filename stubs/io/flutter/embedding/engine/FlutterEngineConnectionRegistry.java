// Stand-in for the Flutter engine's plug-in registry: its Activity binding holds the Activity and
// the permission result listeners, which the engine calls with the Activity's permission results.
package io.flutter.embedding.engine;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener;

import java.util.ArrayList;
import java.util.HashSet;

public class FlutterEngineConnectionRegistry {
    public static class FlutterEngineActivityPluginBinding implements ActivityPluginBinding {
        private final Activity activity;
        private final HashSet<RequestPermissionsResultListener> onRequestPermissionsResultListeners = new HashSet<>();

        public FlutterEngineActivityPluginBinding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
            onRequestPermissionsResultListeners.add(listener);
        }

        @Override
        public void removeRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
            onRequestPermissionsResultListeners.remove(listener);
        }

        /** True when a listener took the result. */
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean handled = false;
            for (RequestPermissionsResultListener listener : new ArrayList<>(onRequestPermissionsResultListeners)) {
                handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
            }
            return handled;
        }
    }
}
