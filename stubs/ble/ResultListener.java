// Stand-in for the BLE plug-in's callback of a Dart-side call: keeps the outcome.
package ble;

public class ResultListener {
    public Object result;
    public Throwable error;

    public ResultListener(int kind) {
    }

    public void succeed(Object value) {
        result = value;
    }

    public void fail(Throwable t) {
        error = t;
    }
}
