/*
 * Exercises TaskRunner, built from a target object, three arguments and an int kind, whose run()
 * does one job per kind. Kind 1 restarts a BLE scan, 2 forwards a characteristic change over a
 * Flutter channel, 6 schedules a transport event, 7 writes session metadata files, 8 sets an
 * analytics user property and 9 starts an app from options. Each test builds real collaborators,
 * calls run() and then inspects their state. Tests that pass a TaskSource read its result through
 * outcome, which turns a failed task into its cause.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import io.flutter.plugin.common.StandardMessageCodec;

import analyticsplugin.AnalyticsPlugin;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import app.device.ServiceRegistry;
import ble.BleCallbackChannel;
import ble.GattCallbackHandler;
import ble.ScanController;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import firebasecore.CorePlugin;
import firebasecore.InitializeResult;
import firebasecore.OptionsMessage;
import messaging.MessageSender;
import persistence.FileStore;
import persistence.MetaDataStore;
import remote.RemoteBackend;
import scheduling.EventScheduler;
import scheduling.TaskScheduler;
import session.UserMetadata;
import store.EventStore;
import tasks.TaskSource;
import transport.BackendLookup;
import transport.TransportEvent;
import transport.TransportTarget;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Waits at most five seconds. A failure comes back as its cause so tests can check its type or
     * message, while a timeout still throws and fails the test.
     */
    private static Object outcome(TaskSource source) throws Exception {
        try {
            return source.task.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void kind1RetriesTheScanAndClearsTheRetryFlag() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        ScanController controller = new ScanController(scanner, new Handler(Looper.getMainLooper()));
        // Set beforehand so the assertion below shows that run cleared it.
        controller.retryPending = true;
        ScanCallback callback = new ScanCallback() { };

        new TaskRunner(controller, new ArrayList<>(), new ScanSettings.Builder().build(), callback, 1).run();

        assertFalse(controller.retryPending);
        // The shadow scanner records registered callbacks, so finding this one shows the scan was
        // started with it.
        assertTrue(shadowOf(scanner).getScanCallbacks().contains(callback));
    }

    @Test
    public void kind2ForwardsAValueChangeOnTheSuffixedChannel() {
        MessageSender messenger = new MessageSender();
        List<Object> received = new ArrayList<>();
        // The receiver listens on the onValueChanged name ending in .a, which matches the suffix
        // given to BleCallbackChannel below. It records each message and replies with an empty
        // list.
        new ServiceRegistry(messenger, "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.onValueChanged.a", new StandardMessageCodec(), null)
                .requestWithCallback((message, reply) -> {
                    received.add(message);
                    reply.reply(Collections.emptyList());
                });
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB");
        UUID uuid = UUID.fromString("0000aaaa-0000-1000-8000-00805f9b34fb");
        GattCallbackHandler handler = new GattCallbackHandler(new BleCallbackChannel(messenger, "a"));

        // A shadow GATT for the device and a characteristic with the uuid and 0 for its other two
        // arguments; the value 7, 8 must arrive unchanged.
        new TaskRunner(handler, ShadowBluetoothGatt.newInstance(device), new BluetoothGattCharacteristic(uuid, 0, 0), new byte[]{7, 8}, 2).run();
        // No callback channel: the change is dropped.
        new TaskRunner(new GattCallbackHandler(null), null, null, null, 2).run();

        // Only one message arrives, so the run with a null callback channel sent nothing and did
        // not throw. The payload holds the address, the uuid as text, the value bytes and a time
        // in milliseconds.
        assertEquals(1, received.size());
        List<?> payload = (List<?>) received.get(0);
        assertEquals("00:11:22:33:AA:BB", payload.get(0));
        assertEquals(uuid.toString(), payload.get(1));
        assertArrayEquals(new byte[]{7, 8}, (byte[]) payload.get(2));
        // The time is only checked to lie within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - (Long) payload.get(3)) < 60_000);
    }

    @Test
    public void kind6StoresTheBackendsDecoratedEventOrReportsAnUnknownBackend() {
        TransportEvent event = new TransportEvent("crash", new byte[]{1}, Collections.emptyMap());
        TransportEvent decorated = new TransportEvent("crash", new byte[]{1}, Collections.singletonMap("by", "cct"));
        RemoteBackend backend = new RemoteBackend() {
            @Override
            public TransportEvent decorate(TransportEvent original) {
                // This is an identity check: only this exact event instance is decorated, and
                // anything else gives null.
                return original == event ? decorated : null;
            }
        };
        EventStore store = new EventStore();
        // Runnable::run runs scheduled work on the calling thread, so results is filled when run
        // returns. The lookup knows only the backend named cct.
        EventScheduler scheduler = new EventScheduler(Runnable::run, new BackendLookup(Collections.singletonMap("cct", backend)), new TaskScheduler(), store);
        List<Exception> results = new ArrayList<>();

        // The callback receives null on success or else the exception, one entry per run in call
        // order.
        new TaskRunner(scheduler, new TransportTarget("cct"), (events.ScheduleCallback) results::add, event, 6).run();
        new TaskRunner(scheduler, new TransportTarget("missing"), (events.ScheduleCallback) results::add, event, 6).run();

        assertNull(results.get(0));
        // The store keeps the decorated event under the backend name, not the original.
        assertEquals(Collections.singletonList(decorated), store.events.get("cct"));
        assertTrue(results.get(1) instanceof IllegalArgumentException);
        assertEquals("Transport backend 'missing' is not registered", results.get(1).getMessage());
        // A rejected target leaves no entry in the store.
        assertFalse(store.events.containsKey("missing"));
    }

    @Test
    public void kind7WritesUserKeysAndRollouts() throws Exception {
        // All session files go under the temporary folder, which JUnit removes after the test.
        FileStore files = new FileStore(tmp.getRoot());
        UserMetadata user = new UserMetadata(new MetaDataStore(files));
        user.userIdReference.set("user-1", true);
        Map<String, Object> rollout = Collections.singletonMap("rolloutId", "r1");

        new TaskRunner(user, "s1", Collections.singletonMap("k", "v"), Collections.singletonList(rollout), 7).run();
        // Without a user, keys or rollouts nothing is written.
        new TaskRunner(new UserMetadata(new MetaDataStore(files)), "s2", Collections.emptyMap(), Collections.emptyList(), 7).run();

        // Each part lands as JSON in its own file of session s1: user-data, keys and
        // rollouts-state.
        assertEquals("user-1", new JSONObject(read(files.getSessionFile("s1", "user-data"))).getString("userId"));
        assertEquals("v", new JSONObject(read(files.getSessionFile("s1", "keys"))).getString("k"));
        JSONObject rollouts = new JSONObject(read(files.getSessionFile("s1", "rollouts-state")));
        // Rollouts are wrapped in a rolloutsState array.
        assertEquals("r1", rollouts.getJSONArray("rolloutsState").getJSONObject(0).getString("rolloutId"));
        // The empty second run creates no directory for session s2.
        assertFalse(new File(tmp.getRoot(), "sessions/s2").exists());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), MetaDataStore.CHARSET);
    }

    @Test
    public void kind8SetsTheUserPropertyOrFailsWhenNotAttached() throws Exception {
        AnalyticsPlugin plugin = new AnalyticsPlugin();
        // plugin.analytics is still unset at this point, so this task is expected to fail with
        // IllegalStateException.
        TaskSource notAttached = new TaskSource();
        // With a String third argument the second is arg2 (the value) and the third arg1 (the name).
        new TaskRunner(plugin, "gold", "tier", notAttached, 8).run();
        // Attaching a FirebaseAnalytics built on this measurement object lets the property be read
        // back from its userProperties map.
        p0_2 measurement = new p0_2(Runnable::run);
        plugin.analytics = new FirebaseAnalytics(measurement);
        TaskSource attached = new TaskSource();

        new TaskRunner(plugin, "gold", "tier", attached, 8).run();

        assertTrue(outcome(notAttached) instanceof IllegalStateException);
        // The attached task completes with null, and the name tier now maps to gold.
        assertNull(outcome(attached));
        assertEquals("gold", measurement.userProperties.get("tier"));
    }

    @Test
    public void defaultKindStartsAnAppFromOptionsAndNeedsKeyAndAppId() throws Exception {
        // The plugin uses the Robolectric application as its context.
        CorePlugin core = new CorePlugin(RuntimeEnvironment.getApplication());
        OptionsMessage options = new OptionsMessage();
        options.apiKey = "key";
        options.appId = "1:2:android:3";
        options.projectId = "p";
        options.authDomain = "p.example.com";
        TaskSource started = new TaskSource();
        // Kind 9 starts the app under the name [DEFAULT], and the result echoes that name along
        // with the given projectId and authDomain.
        new TaskRunner(core, options, "[DEFAULT]", started, 9).run();
        InitializeResult result = (InitializeResult) outcome(started);
        assertEquals("[DEFAULT]", result.name);
        assertEquals("p", result.options.projectId);
        assertEquals("p.example.com", result.options.authDomain);

        OptionsMessage noKey = new OptionsMessage();
        noKey.appId = "1:2:android:3";
        TaskSource failed = new TaskSource();
        // Without apiKey the task fails with this message, even though appId is set.
        new TaskRunner(core, noKey, "other", failed, 9).run();
        assertEquals("ApiKey must be set.", ((Exception) outcome(failed)).getMessage());
    }
}
