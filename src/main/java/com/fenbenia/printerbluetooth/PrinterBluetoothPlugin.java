/*
 * Connects Flutter method channels to Android printer code. On engine attach it opens one main
 * channel and four vendor channels, and each vendor channel gets its own handler built from the
 * application context. Calls on the main channel go to a BluetoothPrinterManager, which exists
 * only once an Activity has attached. The Activity binding also passes permission results to that
 * manager. Detaching from the engine clears every channel handler and disconnects the manager,
 * while detaching from the Activity only removes the permission listener.
 */
package com.fenbenia.printerbluetooth;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener;

import java.util.ArrayList;
import java.util.List;

public class PrinterBluetoothPlugin implements FlutterPlugin, ActivityAware, MethodCallHandler {

    private static final String CHANNEL = "com.fenbenia.printerbluetooth/bluetooth";
    private static final String SUNMI_CHANNEL = "com.fenbenia.printerbluetooth/sunmi";
    private static final String PAX_CHANNEL = "com.fenbenia.printerbluetooth/pax";
    private static final String ALVONIA_CHANNEL = "com.fenbenia.printerbluetooth/alvonia";
    private static final String POSITIVO_CHANNEL = "com.fenbenia.printerbluetooth/positivo";
    /**
     * The permission listener matches this code, so results with any other code are left to other
     * listeners.
     */
    private static final int PERMISSION_REQUEST_CODE = 4321;

    private MethodChannel channel;
    /**
     * Filled by registerVendor and emptied on engine detach, so every vendor handler can be unset.
     */
    private final List<MethodChannel> vendorChannels = new ArrayList<>();
    private BluetoothPrinterManager manager;
    private ActivityPluginBinding activityBinding;

    /**
     * Claims a result only when the code matches and a manager exists; returning false lets other
     * listeners see it.
     */
    private final RequestPermissionsResultListener permissionListener = (requestCode, permissions, grantResults) -> {
        if (requestCode == PERMISSION_REQUEST_CODE && manager != null) {
            manager.onRequestPermissionsResult(requestCode, grantResults);
            return true;
        }
        return false;
    };

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
        Context context = binding.getApplicationContext();
        // Vendor handlers take the application context, so they are built at engine attach without
        // waiting for an Activity.
        registerVendor(binding, SUNMI_CHANNEL, new SunmiPrinterManager(context));
        registerVendor(binding, PAX_CHANNEL, new PaxPrinterManager(context));
        registerVendor(binding, ALVONIA_CHANNEL, new AlvoniaPrinterManager(context));
        registerVendor(binding, POSITIVO_CHANNEL, new PositivoPrinterManager(context));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
        if (manager != null) {
            manager.disconnect();
            manager = null;
        }
        for (MethodChannel vendorChannel : vendorChannels) {
            vendorChannel.setMethodCallHandler(null);
        }
        vendorChannels.clear();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
        // A new manager is created on each Activity attach, including after a configuration
        // change; the earlier one's printer connection is closed first.
        if (manager != null) {
            manager.disconnect();
        }
        // The main manager is given the Activity itself, unlike the vendor handlers.
        manager = new BluetoothPrinterManager(binding.getActivity());
        // On reattach the same listener is added to the new binding, after detachActivity removed
        // it from the old one.
        binding.addRequestPermissionsResultListener(permissionListener);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        detachActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Runs the full attach path, so the manager kept through the configuration change is
        // disconnected and replaced.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        detachActivity();
    }

    /**
     * The manager is kept here, so method calls made while no Activity is attached still reach it.
     */
    private void detachActivity() {
        if (activityBinding != null) {
            activityBinding.removeRequestPermissionsResultListener(permissionListener);
            activityBinding = null;
        }
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // Before the first Activity attach there is no manager, so the call is answered with an
        // error rather than dropped.
        if (manager == null) {
            result.error("NO_ACTIVITY", "O plugin de impressora nao esta anexado a uma Activity.", null);
            return;
        }
        manager.onMethodCall(call, result);
    }

    private void registerVendor(
            FlutterPluginBinding binding,
            String channelName,
            MethodCallHandler handler
    ) {
        MethodChannel vendorChannel = new MethodChannel(binding.getBinaryMessenger(), channelName);
        vendorChannel.setMethodCallHandler(handler);
        vendorChannels.add(vendorChannel);
    }
}
