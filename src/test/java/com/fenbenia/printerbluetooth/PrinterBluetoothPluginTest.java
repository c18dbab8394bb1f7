/*
 * Exercises the printer plug-in through its Flutter method channels the way the engine would.
 * attach() binds three printer service stubs and one bonded Bluetooth device under Robolectric,
 * then attaches the plug-in to a messenger and an Activity binding. Each test goes through send(),
 * which invokes a method on the channel com.fenbenia.printerbluetooth/<channel> and collects the
 * reply, tagged with whether it arrived on the main looper. await() idles that looper until the
 * reply is in and strips the tag, and success() or errorCode() reads it. The Bluetooth tests
 * follow the order grant permission, connect, write, disconnect, while the terminal channels need
 * no connection.
 */
package com.fenbenia.printerbluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;

import com.pax.printer.IPaxPrinter;
import com.sunmi.printer.ISunmiPrinter;
import com.xcheng.printerservice.IPrinterService;

import example.Terminal;

import io.flutter.embedding.engine.FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Each channel driven as the engine drives it: the plug-in attached to a messenger and an Activity
 * binding, calls sent as encoded messages, answers decoded from the replies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterBluetoothPluginTest {

    /**
     * The single bonded device's address: connect is given this string, and getBondedDevices must
     * report it back unchanged.
     */
    private static final String ADDRESS = "00:11:22:AA:BB:CC";
    /**
     * Raw bytes that the Bluetooth, Sunmi and Positivo channels pass on unchanged; Pax and Alvonia
     * reject them because they do not decode as an image.
     */
    private static final byte[] ESC_POS = {0x1B, 0x40, 'O', 'l', 'a', 0x0A};

    /**
     * The plug-in and every MethodChannel the tests create share this one messenger, so calls and
     * replies travel through it.
     */
    private final BinaryMessenger messenger = new BinaryMessenger();
    /**
     * Each stub records what it was asked to print in its received list, which the tests read
     * back.
     */
    private final ISunmiPrinter.Stub sunmi = new ISunmiPrinter.Stub();
    private final IPrinterService.Stub positivo = new IPrinterService.Stub();
    private final IPaxPrinter.Stub pax = new IPaxPrinter.Stub();
    private Application app;
    private Activity activity;
    private FlutterEngineActivityPluginBinding activityBinding;
    private BluetoothDevice printer;
    private PrinterBluetoothPlugin plugin;

    @Before
    public void attach() {
        app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Each bind intent resolves to its local stub, so the plug-in's bindService calls connect
        // with no device service present.
        register(shadowApp, ISunmiPrinter.ACTION, ISunmiPrinter.PACKAGE, sunmi);
        register(shadowApp, IPrinterService.ACTION, IPrinterService.PACKAGE, positivo);
        register(shadowApp, IPaxPrinter.ACTION, IPaxPrinter.PACKAGE, pax);
        printer = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(printer).setName("Impressora");
        // The bonded set holds only this device, which is why getBondedDevices answers a
        // one-element list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // The Activity is fully set up before the plug-in sees it, so permission requests made
        // later are recorded by its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new PrinterBluetoothPlugin();
        // Engine attach comes first, then activity attach, in the order the embedding follows.
        plugin.onAttachedToEngine(new FlutterPluginBinding(app, messenger));
        activityBinding = new FlutterEngineActivityPluginBinding(activity);
        plugin.onAttachedToActivity(activityBinding);
        // Delivers work posted during attach, such as service connections, before any test sends a
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bluetoothListsConnectsWritesAndDisconnects() throws Exception {
        // Without this grant the plug-in asks for permission and leaves the call waiting, as the
        // permission test shows.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        List<Object> devices = success(call("bluetooth", "getBondedDevices", null));
        assertEquals(1, devices.size());
        assertEquals("Impressora", ((Map<?, ?>) devices.get(0)).get("name"));
        assertEquals(ADDRESS, ((Map<?, ?>) devices.get(0)).get("address"));

        assertEquals(true, success(call("bluetooth", "connect", Collections.singletonMap("address", ADDRESS))));
        assertEquals(true, success(call("bluetooth", "write", Collections.singletonMap("bytes", ESC_POS))));
        // The read-back holds only if this call yields the socket the plug-in connected and wrote
        // to; its output sink then holds exactly the bytes sent.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        // available() gives the whole buffered count, 6 for ESC_POS, so a single read takes
        // everything.
        byte[] received = new byte[sink.available()];
        sink.read(received);
        assertArrayEquals(ESC_POS, received);

        assertEquals(true, success(call("bluetooth", "disconnect", null)));
        // After disconnect no socket is held, so the same write is refused with NOT_CONNECTED
        // instead of reaching the device.
        assertEquals("NOT_CONNECTED", errorCode(call("bluetooth", "write", Collections.singletonMap("bytes", ESC_POS))));
    }

    @Test
    public void bluetoothClosesTheConnectionWhenTheActivityIsReplaced() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertEquals(true, success(call("bluetooth", "connect", Collections.singletonMap("address", ADDRESS))));
        // Same socket lookup as in the write test; it must be connected before the activity swap
        // for the final check to mean anything.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        assertTrue(socket.isConnected());
        // A configuration change detaches the plug-in and reattaches it with a new binding; the
        // socket opened under the old activity is expected to be closed afterwards.
        plugin.onDetachedFromActivityForConfigChanges();
        plugin.onReattachedToActivityForConfigChanges(new FlutterEngineActivityPluginBinding(activity));
        assertFalse(socket.isConnected());
    }

    @Test
    public void bluetoothAsksPermissionAndAnswersTheWaitingCall() {
        // No permission is granted, so the call is left waiting: send returns with no answer and
        // the list stays empty.
        List<Object> denied = send("bluetooth", "getBondedDevices", null);
        assertTrue(denied.isEmpty());
        // The request code the plug-in uses; the result delivered below must carry the same code
        // to reach the waiting call.
        assertEquals(4321, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A denial delivered through the binding answers the waiting call with PERMISSION_DENIED.
        activityBinding.onRequestPermissionsResult(4321, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("PERMISSION_DENIED", errorCode(await(denied)));

        List<Object> granted = send("bluetooth", "getBondedDevices", null);
        // The permissions are granted before the result arrives, so the app's state agrees with
        // the granted result when the plug-in goes on to read the bonded devices.
        shadowOf(app).grantPermissions(permissions);
        activityBinding.onRequestPermissionsResult(4321, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ((List<?>) success(await(granted))).size());
    }

    @Test
    public void bluetoothRejectsBadCallsWithoutTouchingTheAdapter() {
        // No permission is granted: a call that reached the adapter would fail with CONNECT_FAILED.
        assertEquals("INVALID_ARGUMENT", errorCode(call("bluetooth", "connect", Collections.emptyMap())));
        // The adapter is not connected here either, yet the empty array gives INVALID_ARGUMENT, so
        // arguments are checked before the connection.
        assertEquals("INVALID_ARGUMENT", errorCode(call("bluetooth", "write", Collections.singletonMap("bytes", new byte[0]))));
        assertEquals("NOT_CONNECTED", errorCode(call("bluetooth", "write", Collections.singletonMap("bytes", ESC_POS))));
        // An unknown method name answers notImplemented, which carries no value.
        assertEquals(Collections.singletonList("notImplemented"), call("bluetooth", "print", null));
    }

    @Test
    public void sunmiSendsTheBytesAsTheyAre() {
        assertEquals(true, success(call("sunmi", "printBytes", Collections.singletonMap("bytes", ESC_POS))));
        // The stub received one array with the same bytes, so nothing was added or split.
        assertArrayEquals(ESC_POS, sunmi.received.get(0));
    }

    @Test
    public void positivoSendsTheBytesAsTheyAre() {
        assertEquals(true, success(call("positivo", "printBytes", Collections.singletonMap("bytes", ESC_POS))));
        assertArrayEquals(ESC_POS, positivo.received.get(0));
    }

    /**
     * Pax takes an image: the PNG is decoded and a bitmap of the same 12 by 5 size reaches the
     * service, not the bytes.
     */
    @Test
    public void paxPrintsTheDecodedImageAndRejectsOtherBytes() {
        assertEquals(true, success(call("pax", "printBytes", Collections.singletonMap("bytes", png(12, 5)))));
        assertEquals(12, pax.received.get(0).getWidth());
        assertEquals(5, pax.received.get(0).getHeight());

        // ESC_POS does not decode as an image, so INVALID_IMAGE is answered and the stub still
        // holds a single entry.
        assertEquals("INVALID_IMAGE", errorCode(call("pax", "printBytes", Collections.singletonMap("bytes", ESC_POS))));
        assertEquals(1, pax.received.size());
    }

    @Test
    public void alvoniaPrintsTheImageOnTheTerminalAndAnswersItsErrors() throws Exception {
        // start connects GEDI to this terminal's services; the Alvonia channel prints through it
        // onto terminal.base.
        Terminal terminal = new Terminal(app);
        terminal.start();
        assertEquals(true, success(call("alvonia", "printBytes", Collections.singletonMap("bytes", png(12, 5)))));
        assertEquals(1, terminal.base.bitmaps.size());
        assertEquals(12, terminal.base.bitmaps.get(0).getWidth());

        // At level 3 the terminal reports no battery. The error code is the GEDI return name, and
        // the details (index 3 once await has removed the thread flag) hold its numeric value.
        terminal.battery(3);
        List<Object> lowBattery = call("alvonia", "printBytes", Collections.singletonMap("bytes", png(12, 5)));
        assertEquals("POWER_NO_BATTERY", errorCode(lowBattery));
        assertEquals(GEDI_e_Ret.POWER_NO_BATTERY.getValue(), lowBattery.get(3));
        assertEquals("INVALID_IMAGE", errorCode(call("alvonia", "printBytes", Collections.singletonMap("bytes", ESC_POS))));
        // Neither refused call added a bitmap.
        assertEquals(1, terminal.base.bitmaps.size());
    }

    @Test
    public void terminalChannelsRejectMissingBytesAndUnknownMethods() {
        // The four terminal channels share these checks (TerminalPrinterManager).
        assertEquals("INVALID_ARGUMENT", errorCode(call("sunmi", "printBytes", Collections.emptyMap())));
        // Unknown method names on a terminal channel answer notImplemented, as on the Bluetooth
        // channel.
        assertEquals(Collections.singletonList("notImplemented"), call("sunmi", "printText", null));
    }

    /**
     * Maps an explicit intent for this action and package to a component and binder, so a
     * bindService on that intent receives service.
     */
    private static void register(ShadowApplication shadowApp, String action, String pkg, IBinder service) {
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(pkg), new ComponentName(pkg, action), service);
    }

    /**
     * Encodes a blank ARGB bitmap of the given size as PNG; the code under test must decode it
     * back to the same width and height, e.g. 12 by 5.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Sends and waits, for calls that are answered either at once or after work on another thread.
     */
    private List<Object> call(String channel, String method, Object arguments) {
        return await(send(channel, method, arguments));
    }

    /**
     * Sends the call as the Dart side does; the answer is filled in when its reply arrives:
     * ["success", value], ["error", code, message, details] or ["notImplemented"], followed by
     * whether it arrived on the main thread.
     */
    private List<Object> send(String channel, String method, Object arguments) {
        // Synchronized because the reply callback and await may reach the list from different
        // threads.
        List<Object> answer = Collections.synchronizedList(new ArrayList<>());
        // A MethodChannel on the same messenger plays the Dart side; the plug-in's handler for
        // that channel name receives the call.
        new MethodChannel(messenger, "com.fenbenia.printerbluetooth/" + channel).invokeMethod(method, arguments, new Result() {
            @Override
            public void success(Object result) {
                answer(answer, "success", result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer(answer, "error", errorCode, errorMessage, errorDetails);
            }

            @Override
            public void notImplemented() {
                answer(answer, "notImplemented");
            }
        });
        // Runs the call on the main looper; a synchronous answer is in place on return, while
        // other answers still need await.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private static void answer(List<Object> answer, Object... values) {
        List<Object> all = new ArrayList<>(Arrays.asList(values));
        // The thread flag goes last, so await can remove it by index whatever the answer's length.
        all.add(Looper.getMainLooper().isCurrentThread());
        // One addAll on the synchronized list, so await never sees a partly filled answer.
        answer.addAll(all);
    }

    /** Runs the main looper until the answer arrives (work off the main thread posts it there). */
    private static List<Object> await(List<Object> answer) {
        // Allows up to 20 seconds for work on other threads to post its answer.
        long deadline = System.currentTimeMillis() + 20000;
        while (answer.isEmpty() && System.currentTimeMillis() < deadline) {
            // Each pass runs the replies that background work has posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer", !answer.isEmpty());
        // Removes the thread flag so callers see only the answer itself; a reply delivered off the
        // main thread fails here.
        assertEquals("answered on the main thread", true, answer.remove(answer.size() - 1));
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static <T> T success(List<Object> answer) {
        // The whole answer is the failure message, so an unexpected error shows its code and text.
        assertEquals(answer.toString(), "success", answer.get(0));
        return (T) answer.get(1);
    }

    private static String errorCode(List<Object> answer) {
        // Fails with the answer shown if the call succeeded or was not implemented.
        assertEquals(answer.toString(), "error", answer.get(0));
        return (String) answer.get(1);
    }
}
