package app.receiver;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseReceiverTest {
    static class Registering extends BaseReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            receivers.put(instanceCount++, this);
        }
    }

    @Test
    public void subclassesShareOneMapAndCounter() {
        int start = BaseReceiver.instanceCount;
        BaseReceiver first = new Registering();
        BaseReceiver second = new Registering() { };

        first.onReceive(null, null);
        second.onReceive(null, null);

        assertSame(second, BaseReceiver.receivers.get(start + 1));
        assertSame(first, BaseReceiver.receivers.get(start));
    }
}
