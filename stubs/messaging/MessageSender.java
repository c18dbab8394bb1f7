// Stand-in for the engine's messenger with binary-message handlers: a message to a channel goes to
// its handler (on the handler's queue when it has one), else as the method-channel messenger does.
package messaging;

import bridge.HandlerAdapter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.BinaryMessenger.BinaryReply;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import tasks.HandlerQueue;

public class MessageSender extends BinaryMessenger {
    private final Map<String, HandlerAdapter> handlers = new HashMap<>();
    private final Map<String, HandlerQueue> queues = new HashMap<>();

    public void setHandler(String channel, HandlerAdapter handler) {
        setHandlerOnQueue(channel, handler, null);
    }

    public synchronized void setHandlerOnQueue(String channel, HandlerAdapter handler, HandlerQueue queue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
        queues.put(channel, queue);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryReply answer = reply == null ? r -> { } : reply;
        HandlerAdapter handler;
        HandlerQueue queue;
        synchronized (this) {
            handler = handlers.get(channel);
            queue = queues.get(channel);
        }
        // Flutter's messenger sends to the Dart side; this one calls a local handler.
        if (handler == null) {
            super.send(channel, message, answer);
        } else if (queue == null) {
            handler.onMessage(message, answer);
        } else {
            queue.execute(() -> handler.onMessage(message, answer));
        }
    }
}
