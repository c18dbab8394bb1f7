// Stand-in for a message channel's binary handler: decodes a message with the channel's codec, hands it to the handler and encodes its reply.
package bridge;

import app.device.ServiceRegistry;

import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.ByteBuffer;

import messaging.IncomingHandler;

public class HandlerAdapter {
    public final ServiceRegistry channel;
    public final IncomingHandler handler;

    public HandlerAdapter(int kind, ServiceRegistry channel, IncomingHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    public void onMessage(ByteBuffer message, BinaryReply reply) {
        StandardMessageCodec codec = (StandardMessageCodec) channel.primary;
        handler.onMessage(codec.decode(message), value -> reply.reply(codec.encode(value)));
    }
}
