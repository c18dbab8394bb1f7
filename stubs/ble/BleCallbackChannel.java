// Stand-in for the BLE plug-in's generated callback channel to Dart: a messenger, a channel-name suffix and a shared codec.
package ble;

import io.flutter.plugin.common.StandardMessageCodec;

import messaging.MessageSender;

public class BleCallbackChannel {
    public static final LazyCodec codec = new LazyCodec();
    public final MessageSender messenger;
    public final String messageChannelSuffix;

    public BleCallbackChannel(MessageSender messenger, String messageChannelSuffix) {
        this.messenger = messenger;
        this.messageChannelSuffix = messageChannelSuffix;
    }

    /** The codec, made on first use. */
    public static final class LazyCodec {
        private StandardMessageCodec value;

        public synchronized StandardMessageCodec getValue() {
            if (value == null) {
                value = new StandardMessageCodec();
            }
            return value;
        }
    }
}
