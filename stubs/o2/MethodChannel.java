// Stand-in for the Flutter embedding: a method channel, the same type as channel.CallChannel.
package o2;

import channel.CallChannel;

public class MethodChannel extends CallChannel {
    public MethodChannel(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }
}
