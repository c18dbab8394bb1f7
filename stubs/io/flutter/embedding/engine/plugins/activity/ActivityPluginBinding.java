// Stand-in for the Flutter embedding: what the engine gives an ActivityAware plug-in (the engine's
// one is FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener;

public interface ActivityPluginBinding {
    Activity getActivity();

    void addRequestPermissionsResultListener(RequestPermissionsResultListener listener);

    void removeRequestPermissionsResultListener(RequestPermissionsResultListener listener);
}
