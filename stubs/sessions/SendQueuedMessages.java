// Stand-in for the sessions library's lifecycle sender: of the drained messages only the latest
// background (2) and foreground (1) ones go, oldest first, to the service messenger held in the
// client's latch; without a service, or when sending fails, they are queued again.
package sessions;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.device.ServiceRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SendQueuedMessages implements Runnable {
    public final ServiceRegistry client;
    public final List<Message> messages;

    public SendQueuedMessages(ServiceRegistry client, List<Message> messages, Object continuation) {
        this.client = client;
        this.messages = messages;
    }

    @Override
    public void run() {
        List<Message> latest = new ArrayList<>();
        for (int code : new int[]{2, 1}) {
            Message message = ServiceRegistry.latestMessageWithCode(client, new ArrayList(messages), code);
            if (message != null) {
                latest.add(message);
            }
        }
        latest.sort(Comparator.comparingLong(Message::getWhen));
        for (Message message : latest) {
            try {
                if (client.latch == null) {
                    client.enqueueMessage(message);
                } else {
                    ((Messenger) client.latch).send(message);
                }
            } catch (RemoteException e) {
                client.enqueueMessage(message);
            }
        }
    }
}
