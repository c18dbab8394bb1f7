// Stand-in for the Flutter embedding: the handler of a method channel (MethodChannel.MethodCallHandler).
package o2;

import channel.ResultCallback;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, ResultCallback result);
}
