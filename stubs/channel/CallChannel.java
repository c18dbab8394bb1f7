// Stand-in for the Flutter embedding: a method channel (named on a messenger, with its codec).
package channel;

import handlers.IncomingCallHandler;

import o2.BinaryMessenger;
import o2.MethodCall;
import o2.MethodCallHandler;
import o2.Result;

public class CallChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCoder codec;

    public CallChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        this.codec = new MessageCoder();
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingCallHandler(this, handler));
    }

    /** Sends a call over the messenger and hands the decoded reply to the callback (null: not implemented). */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
            if (callback != null) {
                codec.decodeEnvelope(reply, callback);
            }
        });
    }
}
