// Stand-in for a message channel's reply callback (a decoded reply).
package messaging;

public interface ReplyCallback {
    void reply(Object reply);
}
