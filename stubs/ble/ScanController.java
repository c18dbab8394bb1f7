// Stand-in for the BLE plug-in's scan controller: starts a scan and, when starting fails, retries once after a delay.
package ble;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;

import app.dispatch.TaskRunner;

import java.util.List;

public class ScanController {
    public final BluetoothLeScanner scanner;
    public final Handler handler;
    public boolean retryPending;

    public ScanController(BluetoothLeScanner scanner, Handler handler) {
        this.scanner = scanner;
        this.handler = handler;
    }

    public void startScan(List filters, ScanSettings settings, ScanCallback callback) {
        try {
            scanner.startScan(filters, settings, callback);
        } catch (RuntimeException e) {
            if (!retryPending) {
                retryPending = true;
                handler.postDelayed(new TaskRunner(this, filters, settings, callback, 1), 2000);
            }
        }
    }
}
