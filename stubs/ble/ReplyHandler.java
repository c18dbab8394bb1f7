// Stand-in for the BLE plug-in's reply decoder: a reply list of one item is success, of three an error; no reply means the channel is not connected.
package ble;

import java.util.List;

import messaging.ReplyCallback;

public class ReplyHandler implements ReplyCallback {
    public final ResultListener listener;
    public final String channelName;

    public ReplyHandler(ResultListener listener, String channelName, int kind) {
        this.listener = listener;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            listener.fail(new IllegalStateException("channel-error: Unable to establish connection on channel: '" + channelName + "'."));
        } else if (((List) reply).size() > 1) {
            List error = (List) reply;
            listener.fail(new IllegalStateException(error.get(0) + ": " + error.get(1)));
        } else {
            listener.succeed(((List) reply).isEmpty() ? null : ((List) reply).get(0));
        }
    }
}
