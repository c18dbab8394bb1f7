// Stand-in for the Flutter embedding: the result of a platform method call (MethodChannel.Result).
package channel;

public interface ResultCallback {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
