// Stand-in for a message channel's binary handler: decodes a message with the channel's codec, hands it to the handler and encodes its reply.
package bridge;

import app.device.ServiceRegistry;

import channel.MessageCoder;

import java.nio.ByteBuffer;

import messaging.IncomingHandler;

import replies.Reply;

public class HandlerAdapter {
    public final ServiceRegistry channel;
    public final IncomingHandler handler;

    public HandlerAdapter(int kind, ServiceRegistry channel, IncomingHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    public void onMessage(ByteBuffer message, Reply reply) {
        MessageCoder codec = (MessageCoder) channel.primary;
        handler.onMessage(codec.decode(message), value -> reply.reply(codec.encode(value)));
    }
}
