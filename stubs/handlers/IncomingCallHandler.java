// Stand-in for the Flutter embedding: turns a binary message into a method call for the channel's
// handler and its answer into a reply, through a CallbackAdapter of the reply kind.
package handlers;

import app.dispatch.CallbackAdapter;

import java.nio.ByteBuffer;

import o2.MethodCall;
import o2.MethodCallHandler;
import o2.MethodChannel;

import replies.Reply;

public final class IncomingCallHandler {
    public final Object channel;
    public final MethodCallHandler handler;

    public IncomingCallHandler(MethodChannel channel, MethodCallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    public void onMessage(ByteBuffer message, Reply reply) {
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
