// Stand-in for a message channel's handler of decoded incoming messages.
package messaging;

public interface IncomingHandler {
    void onMessage(Object message, ReplyCallback reply);
}
