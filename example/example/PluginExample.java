/*
 * Runs the calls given on the command line against the Bluetooth printer plug-in and prints each
 * answer and what the printers received. main passes the calls through a system property to
 * Scenario, which Robolectric loads in its own class loader. Scenario.run prepares the phone,
 * attaches the plug-in to the engine and then to the Activity, hands each call to send, and
 * finally detaches in the reverse order. send keeps the main looper running, answers permission
 * requests and drains the Bluetooth socket until the call answers or 20 seconds pass. It then
 * reports only the items that each printer list gained during that call.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;

import com.fenbenia.printerbluetooth.PrinterBluetoothPlugin;
import com.pax.printer.IPaxPrinter;
import com.sunmi.printer.ISunmiPrinter;
import com.xcheng.printerservice.IPrinterService;

import io.flutter.embedding.engine.FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Plays the engine's part for the plug-in under Robolectric: attaches it to a messenger and an
 * Activity, puts a paired Bluetooth printer, the Sunmi, Positivo and PAX printer services and the
 * terminal where a phone has them, sends each call named on the command line and prints its
 * answer and what the printers received.
 *
 * <p>A call is {@code channel.method} or {@code channel.method=value}: the value of
 * {@code connect} is the address, any other value is the bytes to print, {@code png} being a
 * small picture and other text that text as ESC/POS ({@code ESC @ text LF}).
 */
public final class PluginExample {

    /**
     * The paired device's address, also used as the value of the default connect call.
     */
    static final String ADDRESS = "00:11:22:AA:BB:CC";
    /**
     * bluetooth.write runs once before connect and once after it, and sunmi.cut has no value, so
     * its arguments stay null.
     */
    static final String DEFAULT_CALLS = "bluetooth.getBondedDevices bluetooth.write=Ola bluetooth.connect=" + ADDRESS
            + " bluetooth.write=Ola bluetooth.disconnect sunmi.printBytes=Ola positivo.printBytes=Ola pax.printBytes=png"
            + " pax.printBytes=Ola alvonia.printBytes=png sunmi.cut";

    public static void main(String[] args) {
        // Robolectric loads the scenario in its own class loader: the calls go over as a property.
        System.setProperty("example.calls", args.length == 0 ? DEFAULT_CALLS : String.join(" ", args));
        // Fully qualified because Result here means MethodChannel.Result.
        org.junit.runner.Result result = JUnitCore.runClasses(Scenario.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Scenario {
        /**
         * The messenger carries both the plug-in's channel handlers and the calls sent to them.
         */
        private final BinaryMessenger messenger = new BinaryMessenger();
        /**
         * The three printer services keep a received list each; send compares its size before and
         * after a call.
         */
        private final ISunmiPrinter.Stub sunmi = new ISunmiPrinter.Stub();
        private final IPrinterService.Stub positivo = new IPrinterService.Stub();
        private final IPaxPrinter.Stub pax = new IPaxPrinter.Stub();
        private Application app;
        private Activity activity;
        private FlutterEngineActivityPluginBinding activityBinding;
        private Terminal terminal;
        private InputStream bluetoothSink;
        /**
         * getLastRequestedPermission keeps returning the same request, so the request already
         * answered is remembered here and is not granted a second time.
         */
        private ShadowActivity.PermissionsRequest answeredRequest;

        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            // phone() runs first because it creates the Activity that the activity binding needs.
            phone();
            PrinterBluetoothPlugin plugin = new PrinterBluetoothPlugin();
            FlutterPluginBinding engineBinding = new FlutterPluginBinding(app, messenger);
            plugin.onAttachedToEngine(engineBinding);
            activityBinding = new FlutterEngineActivityPluginBinding(activity);
            plugin.onAttachedToActivity(activityBinding);
            // Runs the main-thread work posted while the plug-in was being attached.
            Terminal.idle();
            // trim keeps a leading space from producing an empty first call; an empty property
            // still yields one empty call, which send cannot parse.
            for (String call : System.getProperty("example.calls").trim().split("\\s+")) {
                send(call);
            }
            // Detaches from the Activity before the engine, the reverse of the attach order.
            plugin.onDetachedFromActivity();
            plugin.onDetachedFromEngine(engineBinding);
        }

        /** The stand-ins where a phone has them. */
        private void phone() throws Exception {
            // Each printer service is registered for an intent with its action and package set.
            ShadowApplication host = shadowOf(app);
            register(host, ISunmiPrinter.ACTION, ISunmiPrinter.PACKAGE, sunmi);
            register(host, IPrinterService.ACTION, IPrinterService.PACKAGE, positivo);
            register(host, IPaxPrinter.ACTION, IPaxPrinter.PACKAGE, pax);
            BluetoothDevice printer = ShadowBluetoothDevice.newInstance(ADDRESS);
            shadowOf(printer).setName("Impressora");
            // One bonded device named "Impressora" at ADDRESS.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
            // The socket the plug-in will open to the printer; its sink holds what was written.
            bluetoothSink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
            // setup() takes the Activity through create, start and resume.
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            terminal = new Terminal(app);
            terminal.start();
        }

        private static void register(ShadowApplication host, String action, String pkg, IBinder service) {
            // The component name uses the action as its class name; a bind matches only an intent
            // carrying this action and package.
            host.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(action).setPackage(pkg), new ComponentName(pkg, action), service);
        }

        private void send(String spec) throws Exception {
            System.out.println("> " + spec);
            // Example: "bluetooth.connect=00:11:22:AA:BB:CC" gives dot 9 and eq 17, so the channel
            // is "bluetooth", the method is "connect" and the value is the address. A call without
            // a dot throws StringIndexOutOfBoundsException.
            int dot = spec.indexOf('.');
            int eq = spec.indexOf('=');
            String channel = spec.substring(0, dot);
            String method = spec.substring(dot + 1, eq < 0 ? spec.length() : eq);
            // A call with no '=' is sent with null arguments.
            Object arguments = null;
            if (eq >= 0) {
                String value = spec.substring(eq + 1);
                // Only connect takes the value as an address; every other method gets it as the
                // bytes to print.
                arguments = method.equals("connect") ? Collections.singletonMap("address", value)
                        : Collections.singletonMap("bytes", bytes(value));
            }
            // Sizes before the call, so the reports below list only what this call added.
            int[] before = {sunmi.received.size(), positivo.received.size(), pax.received.size(), terminal.base.bitmaps.size()};
            // A one-element array, because the anonymous Result cannot assign a local variable.
            String[] answer = new String[1];
            new MethodChannel(messenger, "com.fenbenia.printerbluetooth/" + channel).invokeMethod(method, arguments, new Result() {
                @Override
                public void success(Object result) {
                    answer[0] = "success " + result;
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    answer[0] = "error " + errorCode + ": " + errorMessage + (errorDetails == null ? "" : " (" + errorDetails + ")");
                }

                @Override
                public void notImplemented() {
                    answer[0] = "notImplemented";
                }
            });
            // The socket's pipe holds 1 KB: it is drained while waiting, so longer writes go through.
            ByteArrayOutputStream written = new ByteArrayOutputStream();
            // At most 20 seconds per call; a call that never answers prints "no answer".
            long deadline = System.currentTimeMillis() + 20000;
            while (answer[0] == null && System.currentTimeMillis() < deadline) {
                // Idling the main looper runs the answers and broadcasts the plug-in posts to the
                // main thread.
                Terminal.idle();
                allowAskedPermissions();
                // The sink is read one byte at a time while bytes are available, so the pipe keeps
                // room for the plug-in's writes.
                while (bluetoothSink.available() > 0) {
                    written.write(bluetoothSink.read());
                }
                // A short sleep lets the plug-in's worker threads run between the checks.
                Thread.sleep(1);
            }
            System.out.println("  " + (answer[0] == null ? "no answer" : answer[0]));
            // The Bluetooth line appears only when this call wrote something to the socket.
            if (written.size() > 0) {
                System.out.println("  bluetooth printer received " + text(written.toByteArray()));
            }
            printNew("sunmi", sunmi.received, before[0]);
            printNew("positivo", positivo.received, before[1]);
            printNew("pax", pax.received, before[2]);
            printNew("alvonia terminal", terminal.base.bitmaps, before[3]);
        }

        /** The user allows what the Activity asked for; the engine hands the answer to the listeners. */
        private void allowAskedPermissions() {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Requests are compared by identity, so each new request is granted once.
            if (request != null && request != answeredRequest) {
                answeredRequest = request;
                // The grant is recorded on the application before the result is delivered, so a
                // listener that checks permissions sees them as granted.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] grants = new int[request.requestedPermissions.length];
                // One PERMISSION_GRANTED for each requested permission, so the arrays line up.
                Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
                System.out.println("  (asked " + Arrays.toString(request.requestedPermissions) + " with request code "
                        + request.requestCode + ": allowed)");
                activityBinding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
            }
        }

        private static void printNew(String printer, List<?> received, int from) {
            // Lists the items from the index taken before the call up to the current end.
            for (Object item : received.subList(from, received.size())) {
                // An item is either a Bitmap or a byte array; any other type fails the cast.
                System.out.println("  " + printer + " printer received " + (item instanceof Bitmap
                        ? "a bitmap of " + ((Bitmap) item).getWidth() + "x" + ((Bitmap) item).getHeight()
                        : text((byte[]) item)));
            }
        }

        private static byte[] bytes(String value) {
            if (value.equals("png")) {
                // A 96x48 picture filled black and encoded as PNG; PNG is lossless, so the quality
                // argument of 100 does not change the result.
                Bitmap picture = Bitmap.createBitmap(96, 48, Bitmap.Config.ARGB_8888);
                new Canvas(picture).drawColor(Color.BLACK);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
                return png.toByteArray();
            }
            // For "Ola" this gives the six bytes 1b 40 4f 6c 61 0a.
            return ("\u001b@" + value + "\n").getBytes(StandardCharsets.UTF_8);
        }

        /** Printable bytes as they are, others as \xNN. */
        private static String text(byte[] bytes) {
            StringBuilder out = new StringBuilder("\"");
            for (byte b : bytes) {
                // Bytes are signed, so b & 0xff makes a byte such as 0xc3 print as \xc3 instead of
                // a negative number; the escape byte shows as \x1b. A double quote in the data is
                // not escaped.
                out.append(b >= 0x20 && b < 0x7f ? String.valueOf((char) b) : String.format("\\x%02x", b & 0xff));
            }
            return out.append('"').toString();
        }
    }
}
