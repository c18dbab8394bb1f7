/*
 * Carries one deferred call, chosen by kind, as a Runnable. The target and three untyped arguments
 * are stored at construction and cast back in run, so each creator must pass values in the order
 * its case expects. Kind 0 finishes CallbackAdapter's error path on the thread it was posted to.
 * The other kinds restart a Bluetooth LE scan, forward a characteristic value change over a
 * Flutter channel, drive printer helpers, schedule a transport event, persist session metadata, or
 * pass a name and value to analytics. The default kind initializes a Firebase app and reports the
 * result through a TaskSource.
 */
package app.dispatch;

import analyticsplugin.AnalyticsPlugin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;
import android.util.Log;

import appcore.AppInstance;
import appcore.AppOptions;

import backend.TransportBackend;

import ble.BleCallbackChannel;
import ble.GattCallbackHandler;
import ble.ReplyHandler;
import ble.ResultListener;
import ble.ScanController;

import blocking.TaskAwait;

import collections.Lists;

import com.fenbenia.printerbluetooth.BluetoothPrinterManager;
import com.fenbenia.printerbluetooth.PositivoPrinterManager;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xcheng.printerservice.IPrinterService;

import common.CommonUtils;

import events.ScheduleCallback;

import firebasecore.AppInitTask;
import firebasecore.CorePlugin;
import firebasecore.InitializeResult;
import firebasecore.OptionsMessage;

import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import app.device.ServiceRegistry;

import persistence.MetaDataStore;

import remote.RemoteBackend;

import runtime.NullChecks;

import scheduling.EventScheduler;
import scheduling.PersistEventTask;

import session.UserMetadata;

import store.EventStore;

import tasks.TaskSource;

import text.Strings;

import transport.TransportEvent;
import transport.TransportTarget;

import validation.Checks;

public final class TaskRunner implements Runnable {
    /**
     * Any value other than 0 to 8 runs the default branch, Firebase app initialization.
     */
    public final int kind;
    /**
     * The object each branch acts on; its type depends on kind.
     */
    public final Object target;
    public final Object arg2;
    public final Object arg1;

    public final Object arg3;


    /**
     * Stores its third parameter in arg1 and its second in arg2, so arguments land in swapped
     * order compared with the other constructor.
     */
    public TaskRunner(Object target, Object arg2, String arg1, Object arg3, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
    }

    /**
     * Stores arguments in declaration order; CallbackAdapter reaches this overload by casting its
     * third argument to Object.
     */
    public TaskRunner(Object target, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind selects which deferred call this runnable performs
        switch (this.kind) {
            case 0:
                CallbackAdapter callbackAdapter = (CallbackAdapter) this.target;
                String code = (String) this.arg1;
                String message = (String) this.arg2;
                Object details = this.arg3;
                ((Result) callbackAdapter.delegate).error(code, message, details);
                return;
            case 1:
                ScanController scanController = (ScanController) this.target;
                List scanFilters = (List) this.arg1;
                ScanSettings scanSettings = (ScanSettings) this.arg2;
                ScanCallback scanCallback = (ScanCallback) this.arg3;
                Log.d("UniversalBlePlugin", "Retrying scan after delay");
                // The pending-retry flag is cleared, then the scan restarts with the filters,
                // settings and callback supplied when this runnable was created.
                scanController.retryPending = false;
                scanController.startScan(scanFilters, scanSettings, scanCallback);
                return;
            case 2:
                GattCallbackHandler gattHandler = (GattCallbackHandler) this.target;
                BluetoothGatt bluetoothGatt = (BluetoothGatt) this.arg1;
                BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic) this.arg2;
                byte[] data = (byte[]) this.arg3;
                BleCallbackChannel callbackChannel = gattHandler.callbackChannel;
                // With no callback channel attached, the value change is dropped.
                if (callbackChannel != null) {
                    String deviceId = bluetoothGatt.getDevice().getAddress();
                    NullChecks.checkNotNullValue(deviceId, "getAddress(...)");
                    String characteristicId = bluetoothGattCharacteristic.getUuid().toString();
                    NullChecks.checkNotNullValue(characteristicId, "toString(...)");
                    Long timestamp = Long.valueOf(System.currentTimeMillis());
                    ResultListener listener = new ResultListener(0);
                    String suffix = callbackChannel.messageChannelSuffix;
                    // A non-empty suffix is joined with a dot: suffix "a" gives a channel name
                    // ending in "onValueChanged.a", while an empty suffix leaves the base name.
                    String channelSuffix = suffix.length() > 0 ? ".".concat(suffix) : "";
                    String channelName = Strings.concat("dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.onValueChanged", channelSuffix);
                    // Sends one message listing, in this order, the device address, the
                    // characteristic UUID string, the raw value bytes and the current time in
                    // epoch milliseconds; the reply goes to a ReplyHandler built with the same
                    // channel name.
                    new ServiceRegistry(callbackChannel.messenger, channelName, BleCallbackChannel.codec.getValue(), null).sendRequest(Lists.listOf(new Serializable[]{deviceId, characteristicId, data, timestamp}), new ReplyHandler(listener, channelName, 0));
                    return;
                }
                return;
            case 3:
                // The adapter comes from arg2 and the string from arg1, so the creator must place
                // them accordingly; the helper reports through the Result in arg3.
                BluetoothPrinterManager.connectDevice((BluetoothPrinterManager) this.target, (BluetoothAdapter) this.arg2, (String) this.arg1, (Result) this.arg3);
                return;
            case 4:
                // Writes the bytes in arg1 to the stream in arg2, reporting through the Result in
                // arg3.
                BluetoothPrinterManager.writeBytes((BluetoothPrinterManager) this.target, (byte[]) this.arg1, (OutputStream) this.arg2, (Result) this.arg3);
                return;
            case 5:
                // Passes the printer service in arg1 and the bytes in arg2 to the static print
                // helper, which reports through the Result in arg3.
                PositivoPrinterManager.printBytes((PositivoPrinterManager) this.target, (IPrinterService) this.arg1, (byte[]) this.arg2, (Result) this.arg3);
                return;
            case 6:
                EventScheduler scheduler = (EventScheduler) this.target;
                TransportTarget transportTarget = (TransportTarget) this.arg1;
                String backendName = transportTarget.backendName;
                ScheduleCallback scheduleCallback = (ScheduleCallback) this.arg2;
                TransportEvent event = (TransportEvent) this.arg3;
                // getClass() only forces a NullPointerException for a null scheduler; it runs
                // outside the try, so that failure is not handed to the callback.
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    TransportBackend transportBackend = scheduler.backendRegistry.get(backendName);
                    // An unknown backend name is reported to the callback as an
                    // IllegalArgumentException carrying the same text that is logged.
                    if (transportBackend == null) {
                        String warning = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(warning);
                        scheduleCallback.onSchedule(new IllegalArgumentException(warning));
                    } else {
                        // The backend decorates the event first, and only the decorated event is
                        // persisted, inside the event store's critical section through a
                        // PersistEventTask.
                        TransportEvent decoratedEvent = ((RemoteBackend) transportBackend).decorate(event);
                        ((EventStore) scheduler.guard).runCriticalSection(new PersistEventTask(scheduler, transportTarget, decoratedEvent, 0));
                        // A null argument tells the callback that scheduling succeeded; any
                        // exception thrown above reaches it through the catch instead.
                        scheduleCallback.onSchedule(null);
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.onSchedule(e);
                    return;
                }
            case 7:
                UserMetadata userMetadata = (UserMetadata) this.target;
                String sessionId = (String) this.arg1;
                Map customKeys = (Map) this.arg2;
                List rollouts = (List) this.arg3;
                MetaDataStore metaDataStore = userMetadata.metaDataStore;
                // The user id is written only when one is set, and custom keys only when the map
                // is non-empty.
                if (userMetadata.userIdReference.getReference() != null) {
                    metaDataStore.writeUserData(sessionId, userMetadata.userIdReference.getReference());
                }
                if (!customKeys.isEmpty()) {
                    metaDataStore.writeKeyData(sessionId, customKeys, false);
                }
                // Rollouts are stored as JSON in the session's "rollouts-state" file, replacing
                // its contents because FileOutputStream opens it without append.
                if (!rollouts.isEmpty()) {
                    File rolloutsFile = metaDataStore.fileStore.getSessionFile(sessionId, "rollouts-state");
                    if (rollouts.isEmpty()) {
                        MetaDataStore.deleteWithLog(rolloutsFile, "Rollout state is empty for session: " + sessionId);
                        return;
                    }
                    // Stays null if rolloutsToJson or opening the file throws, and is passed to
                    // closeOrLog in finally either way.
                    BufferedWriter bufferedWriter = null;
                    try {
                        String json = MetaDataStore.rolloutsToJson(rollouts);
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolloutsFile), MetaDataStore.CHARSET));
                        bufferedWriter.write(json);
                        bufferedWriter.flush();
                    } catch (Exception e) {
                        Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                        // On any serialization or write failure the file is deleted, so no partial
                        // rollouts state stays behind.
                        MetaDataStore.safeDelete(rolloutsFile);
                    } finally {
                        CommonUtils.closeOrLog(bufferedWriter, "Failed to close rollouts state file.");
                    }
                }
                return;
            case 8:
                AnalyticsPlugin analyticsPlugin = (AnalyticsPlugin) this.target;
                String name = (String) this.arg1;
                String value = (String) this.arg2;
                TaskSource resultSource = (TaskSource) this.arg3;
                try {
                    FirebaseAnalytics firebaseAnalytics = analyticsPlugin.analytics;
                    // On success the name and value are handed to the measurement object and
                    // resultSource completes with null.
                    if (firebaseAnalytics != null) {
                        p0_2 measurement = firebaseAnalytics.a_3;
                        measurement.getClass();
                        measurement.a(new X_2(measurement, name, value, 0));
                        resultSource.setResult(null);
                        return;
                    }
                    // When analytics was never set, throwUninitialized raises an error, which the
                    // catch delivers to resultSource like any other failure.
                    NullChecks.throwUninitialized("analytics");
                    throw null;
                } catch (Exception e) {
                    resultSource.setException(e);
                    return;
                }
            default:
                CorePlugin corePlugin = (CorePlugin) this.target;
                OptionsMessage options = (OptionsMessage) this.arg2;
                String appName = (String) this.arg1;
                TaskSource initResultSource = (TaskSource) this.arg3;
                corePlugin.getClass();
                try {
                    String apiKey = options.apiKey;
                    // The API key and application id are checked before anything is built; an
                    // exception from these checks goes to initResultSource.
                    Checks.checkNotNull(apiKey, "ApiKey must be set.");
                    String appId = options.appId;
                    Checks.checkNotNull(appId, "ApplicationId must be set.");
                    // Database URL, tracking id, sender id, storage bucket and project id are
                    // passed through as given, with no checks.
                    AppOptions appOptions = new AppOptions(appId, apiKey, options.databaseUrl, options.trackingId, options.messagingSenderId, options.storageBucket, options.projectId);
                    try {
                        Looper.prepare();
                    } catch (Exception ignored) {
                        // this thread already has a looper
                    }
                    String authDomain = options.authDomain;
                    // A custom auth domain is recorded under the app name before initialization,
                    // and only when the options carry one.
                    if (authDomain != null) {
                        CorePlugin.customAuthDomain.put(appName, authDomain);
                    }
                    AppInstance app = AppInstance.initializeApp(corePlugin.context, appOptions, appName);
                    TaskSource appSource = new TaskSource();
                    // Further setup runs as an AppInitTask on the shared cached pool, while this
                    // thread blocks in TaskAwait.await until appSource completes and then forwards
                    // its InitializeResult.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new AppInitTask(corePlugin, app, appSource));
                    initResultSource.setResult((InitializeResult) TaskAwait.await(appSource.task));
                    return;
                } catch (Exception e) {
                    // Covers failures from validation, initialization and the wait alike.
                    initResultSource.setException(e);
                    return;
                }
        }
    }
}
