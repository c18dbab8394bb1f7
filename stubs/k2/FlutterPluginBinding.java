// Stand-in for the Flutter embedding: what the engine gives a plug-in (a = application Context, b = messenger).
package k2;

import android.content.Context;

import o2.BinaryMessenger;

public class FlutterPluginBinding {
    public final Context a;
    public final BinaryMessenger b;

    public FlutterPluginBinding(Context a, BinaryMessenger b) {
        this.a = a;
        this.b = b;
    }
}
