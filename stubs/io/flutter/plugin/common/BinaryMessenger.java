// Stand-in for the Flutter engine's messenger: carries encoded messages by channel name to the
// handler set for that name, on the calling thread, and hands the reply back.
package io.flutter.plugin.common;

import io.flutter.plugin.common.MethodChannel.IncomingMethodCallHandler;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, IncomingMethodCallHandler> handlers = new HashMap<>();

    public synchronized void setMessageHandler(String channel, IncomingMethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** With no handler on the channel the reply is null, as the engine answers. */
    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        IncomingMethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
