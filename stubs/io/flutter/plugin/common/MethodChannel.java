// Stand-in for the Flutter embedding: a method channel (named on a messenger, with the standard
// codec), its handler, the result of a call, and the binary handler that turns a message into a
// method call for the channel's handler and its answer into a reply, through a CallbackAdapter of
// the reply kind.
package io.flutter.plugin.common;

import app.dispatch.CallbackAdapter;

import java.nio.ByteBuffer;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final StandardMessageCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        this.codec = new StandardMessageCodec();
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingMethodCallHandler(this, handler));
    }

    /** Sends a call over the messenger and hands the decoded reply to the callback (none: not implemented). */
    public void invokeMethod(String method, Object arguments, Result callback) {
        // A null callback fails here once the reply arrives. Flutter's MethodChannel sends with no
        // reply handler when the callback is null.
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> codec.decodeEnvelope(reply, callback));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public static final class IncomingMethodCallHandler {
        public final Object channel;
        public final MethodCallHandler handler;

        public IncomingMethodCallHandler(MethodChannel channel, MethodCallHandler handler) {
            this.channel = channel;
            this.handler = handler;
        }

        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            MethodChannel callChannel = (MethodChannel) channel;
            CallbackAdapter result = new CallbackAdapter(2, this, reply);
            try {
                MethodCall call = callChannel.codec.decodeMethodCall(message);
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                result.error("error", e.getMessage(), null);
            }
        }
    }
}
