/*
 * Checks the two ways a CallbackAdapter answers. Built with a RestorationChannel and data, it
 * hands the data to the store on success and ignores error and notImplemented. Used as the Result
 * of MethodChannel.invokeMethod, it lets the handler's three outcomes reach a Recorder in call
 * order. Recorder is public and static, and ShareTest reuses it to collect what a CallbackAdapter
 * reports.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.flutter.embedding.engine.systemchannels.RestorationChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
    /** Writes down what a result receives. */
    public static final class Recorder implements MethodChannel.Result {
        /**
         * Every outcome is appended in arrival order: a success as its value, an error as a
         * three-element list and notImplemented as a marker string, so one equals check covers
         * both order and content.
         */
        public final List<Object> calls = new ArrayList<>();

        @Override
        public void success(Object result) {
            calls.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            calls.add(Arrays.asList(errorCode, errorMessage, errorDetails));
        }

        @Override
        public void notImplemented() {
            calls.add("notImplemented");
        }
    }

    @Test
    public void restorationKindHandsItsDataToTheStoreOnSuccessOnly() {
        RestorationChannel store = new RestorationChannel();
        byte[] data = {1, 2};
        // The leading 1 selects the restoration behaviour checked here, and data is the array
        // expected later in pendingData.
        CallbackAdapter adapter = new CallbackAdapter(1, store, data);

        adapter.error("e", "failed", null);
        adapter.notImplemented();
        assertNull(store.pendingData);
        // A null success value still hands over the data, so only the kind of outcome decides, not
        // its value.
        adapter.success(null);
        assertArrayEquals(data, store.pendingData);
    }

    @Test
    public void replyKindEncodesSuccessErrorAndNotImplemented() {
        BinaryMessenger messenger = new BinaryMessenger();
        MethodChannel channel = new MethodChannel(messenger, "test/channel");
        channel.setMethodCallHandler((call, result) -> {
            if (call.method.equals("echo")) {
                result.success(call.arguments);
            } else if (call.method.equals("fail")) {
                result.error("E1", "bad " + call.arguments, Arrays.asList(1, 2));
            } else {
                result.notImplemented();
            }
        });
        Recorder recorder = new Recorder();

        // All three calls share one recorder and the assertion follows at once, so each reply must
        // reach it before invokeMethod returns.
        channel.invokeMethod("echo", Arrays.asList("a", 3L), recorder);
        channel.invokeMethod("fail", "x", recorder);
        channel.invokeMethod("other", null, recorder);

        // 3L must come back as a Long for the echoed list to equal the sent one.
        assertEquals(Arrays.asList(Arrays.asList("a", 3L), Arrays.asList("E1", "bad x", Arrays.asList(1, 2)), "notImplemented"), recorder.calls);
    }
}
