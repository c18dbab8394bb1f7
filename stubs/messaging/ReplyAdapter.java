// Stand-in for a message channel's binary reply: decodes the reply with the channel's codec and hands it on.
package messaging;

import app.device.ServiceRegistry;

import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.ByteBuffer;

public class ReplyAdapter implements BinaryReply {
    public final ServiceRegistry channel;
    public final ReplyCallback callback;

    public ReplyAdapter(int kind, ServiceRegistry channel, ReplyCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void reply(ByteBuffer reply) {
        callback.reply(((StandardMessageCodec) channel.primary).decode(reply));
    }
}
