// Stand-in for the BLE plug-in's GATT callback, which forwards events on its callback channel.
package ble;

public class GattCallbackHandler {
    public BleCallbackChannel callbackChannel;

    public GattCallbackHandler(BleCallbackChannel callbackChannel) {
        this.callbackChannel = callbackChannel;
    }
}
