// Stand-in for the Flutter embedding: a method channel (named on a messenger, with the standard codec).
package o2;

import channel.MessageCoder;
import channel.ResultCallback;

import handlers.IncomingCallHandler;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCoder codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        this.codec = new MessageCoder();
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingCallHandler(this, handler));
    }

    /** Sends a call over the messenger and hands the decoded reply to the callback (none: not implemented). */
    public void invokeMethod(String method, Object arguments, ResultCallback callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> codec.decodeEnvelope(reply, callback));
    }
}
