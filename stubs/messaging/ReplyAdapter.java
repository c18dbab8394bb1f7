// Stand-in for a message channel's binary reply: decodes the reply with the channel's codec and hands it on.
package messaging;

import app.device.ServiceRegistry;

import channel.MessageCoder;

import java.nio.ByteBuffer;

import replies.Reply;

public class ReplyAdapter implements Reply {
    public final ServiceRegistry channel;
    public final ReplyCallback callback;

    public ReplyAdapter(int kind, ServiceRegistry channel, ReplyCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void reply(ByteBuffer reply) {
        callback.reply(((MessageCoder) channel.primary).decode(reply));
    }
}
