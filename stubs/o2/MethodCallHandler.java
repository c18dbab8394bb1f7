// Stand-in for the Flutter embedding: the handler of a method channel (MethodChannel.MethodCallHandler).
package o2;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
}
