// Stand-in for the Flutter embedding: a plug-in the engine attaches to and detaches from.
package k2;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);
}
