package com.fenbenia.printerbluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.dispatch.CallbackAdapter;
import app.dispatch.TaskRunner;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The bluetooth channel: lists the paired devices, keeps one RFCOMM serial-port connection and
 * writes raw bytes to it. Answers arrive on the main thread; connecting and writing run on one
 * background thread, in the order they were asked for.
 */
public class BluetoothPrinterManager implements MethodCallHandler {

    /**
     * The serial port profile, which Bluetooth thermal printers offer.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Lets onRequestPermissionsResult tell this request from others the activity makes.
     */
    private static final int PERMISSION_REQUEST_CODE = 4321;

    private final Activity activity;
    /**
     * One thread, so connects and writes run one at a time, in the order asked.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile: set on the executor thread and read on the main thread.
     */
    private volatile BluetoothSocket socket;
    private volatile OutputStream outputStream;
    /**
     * The getBondedDevices call waiting for the permission answer.
     */
    private Result pendingResult;

    public BluetoothPrinterManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // Every answer goes through mainResult, including the ones given from the executor.
        Result mainResult = new CallbackAdapter(result);
        switch (call.method) {
            case "getBondedDevices":
                if (hasPermissions()) {
                    answerBondedDevices(mainResult);
                } else {
                    pendingResult = mainResult;
                    // The answer comes later in onRequestPermissionsResult, which answers
                    // pendingResult.
                    activity.requestPermissions(requiredPermissions(), PERMISSION_REQUEST_CODE);
                }
                return;
            case "connect": {
                String address = call.argument("address");
                if (address == null || address.isEmpty()) {
                    mainResult.error("INVALID_ARGUMENT", "Informe o endereco da impressora.", null);
                    return;
                }
                executor.execute(new TaskRunner(this, adapter(), address, mainResult, 3));
                return;
            }
            case "write": {
                byte[] bytes = call.argument("bytes");
                if (bytes == null || bytes.length == 0) {
                    mainResult.error("INVALID_ARGUMENT", "Informe os bytes a imprimir.", null);
                    return;
                }
                // The stream is taken when write is asked, not when it runs, so a caller waits for
                // connect's answer before writing.
                OutputStream out = outputStream;
                if (out == null) {
                    mainResult.error("NOT_CONNECTED", "Nenhuma impressora conectada.", null);
                    return;
                }
                executor.execute(new TaskRunner(this, bytes, out, mainResult, 4));
                return;
            }
            case "disconnect":
                disconnect();
                mainResult.success(true);
                return;
            default:
                mainResult.notImplemented();
        }
    }

    /**
     * Called by the plug-in with the answer to the request made by getBondedDevices.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Result waiting = pendingResult;
        // Taken and cleared first, so a waiting call is answered at most once.
        pendingResult = null;
        if (requestCode != PERMISSION_REQUEST_CODE || waiting == null) {
            return;
        }
        // An empty result, as when the request is cancelled, counts as denied; every permission
        // asked must be granted.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            answerBondedDevices(waiting);
        } else {
            waiting.error("PERMISSION_DENIED", "Permissao de Bluetooth negada.", null);
        }
    }

    /**
     * Closes the connection, if any; later writes answer NOT_CONNECTED until the next connect.
     */
    public void disconnect() {
        BluetoothSocket current = socket;
        // Cleared before closing, so writes asked from now on answer NOT_CONNECTED.
        socket = null;
        outputStream = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
                // the socket is dropped either way
            }
        }
    }

    /**
     * Runs off the main thread (TaskRunner kind 3): opens the serial-port socket and keeps it in
     * place of an earlier connection.
     */
    public static void connectDevice(BluetoothPrinterManager manager, BluetoothAdapter adapter, String address, Result result) {
        // A printer takes one connection at a time, so the earlier one is closed first.
        manager.disconnect();
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            BluetoothSocket newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until connected or failed, which is why this runs on the executor.
            newSocket.connect();
            // The fields are set only after connect succeeds, so a failed attempt leaves the
            // manager disconnected.
            manager.outputStream = newSocket.getOutputStream();
            manager.socket = newSocket;
            result.success(true);
        } catch (IOException | RuntimeException e) {
            result.error("CONNECT_FAILED", "Nao foi possivel conectar a " + address + ": " + e.getMessage(), null);
        }
    }

    /**
     * Runs off the main thread (TaskRunner kind 4): writes the bytes and flushes them.
     */
    public static void writeBytes(BluetoothPrinterManager manager, byte[] bytes, OutputStream out, Result result) {
        try {
            // A stream closed by disconnect or by a later connect makes this throw, answering
            // WRITE_FAILED.
            out.write(bytes);
            out.flush();
            result.success(true);
        } catch (IOException e) {
            result.error("WRITE_FAILED", "Falha ao enviar para a impressora: " + e.getMessage(), null);
        }
    }

    private void answerBondedDevices(Result result) {
        BluetoothAdapter adapter = adapter();
        // No adapter means the device has no Bluetooth.
        if (adapter == null) {
            result.error("NO_BLUETOOTH", "Este aparelho nao tem Bluetooth.", null);
            return;
        }
        List<Map<String, Object>> devices = new ArrayList<>();
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            Map<String, Object> entry = new HashMap<>();
            // getName may be null; address is what connect takes.
            entry.put("name", device.getName());
            entry.put("address", device.getAddress());
            devices.add(entry);
        }
        result.success(devices);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    private boolean hasPermissions() {
        for (String permission : requiredPermissions()) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String[] requiredPermissions() {
        // Before Android 12 the Bluetooth permissions are granted at install time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.BLUETOOTH};
    }
}
