// Stand-in for the Flutter embedding: the Activity binding's type (the engine's one is T0.n_2).
package l2;

public interface ActivityPluginBinding {
}
