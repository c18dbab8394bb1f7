/*
 * Exercises the separate roles ServiceRegistry takes, each chosen by its constructor. These roles
 * are a call dispatcher with waiting and running queues and per-host limits, a download callback
 * that verifies a checksum before offering an install, HMAC parameter and CTR-HMAC keyset
 * builders, a scope of symbols for evaluating statement lists, a message client that sends the
 * latest message of each code, a message channel over a Messenger, and a factory of event
 * schedulers. Robolectric supplies the application and main looper, and the tests idle the looper
 * to run what the code posts there.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import io.flutter.plugin.common.StandardMessageCodec;

import call.HttpCall;
import call.HttpClient;
import call.QueuedCall;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.t_2;
import coroutine.ExecutionContext;
import crypto.CtrHmacParameters;
import crypto.Variant;
import keys.KeyMaterial;
import mac.HmacOption;
import mac.HmacParams;
import messaging.MessageSender;
import net.TransactCodes;
import scheduling.EventScheduler;
import stream.InputSource;
import tasks.HandlerQueue;
import update.Downloader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import provision.InstanceSource;
import cached.CachedSource;
import scheduling.TaskScheduler;
import store.EventStore;
import transport.BackendLookup;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fills n bytes with i * 31 cut to a byte, so the content is deterministic and not all one
     * value.
     */
    private static byte[] bytes(int n) {
        byte[] data = new byte[n];
        for (int i = 0; i < n; i++) {
            data[i] = (byte) (i * 31);
        }
        return data;
    }

    /**
     * Lower-case hex SHA-256 of the data, passed to the downloader as the expected checksum.
     */
    private static String sha256(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A download callback: the file written, the path checked, the uri offered and the downloader. */
    private ServiceRegistry download(File out, String checksum) {
        // The downloader reports on the main looper, so a test must idle that looper before
        // checking for the install activity.
        return new ServiceRegistry(out, out.getPath(), Uri.fromFile(out), new Downloader(app, new Handler(Looper.getMainLooper()), checksum));
    }

    @Test
    public void dispatcherRunsQueuedDownloadAndFreesItsSlot() throws Exception {
        byte[] data = bytes(20000);
        File source = tmp.newFile("source.bin");
        Files.write(source.toPath(), data);
        File out = new File(tmp.getRoot(), "out.bin");
        ServiceRegistry dispatcher = new ServiceRegistry(6);
        QueuedCall call = new QueuedCall(new HttpCall(new HttpClient(dispatcher), source.toURI().toString()), download(out, sha256(data)));
        ((ArrayDeque) dispatcher.latch).add(call);

        // Moves the waiting call to the running set and hands it to the dispatcher's executor.
        dispatcher.promoteAndExecute();
        dispatcher.getExecutorService().shutdown();
        // Shutting down and awaiting the executor makes sure the download has finished before
        // anything is asserted.
        assertTrue(dispatcher.getExecutorService().awaitTermination(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        // Once the call is done, both the running count and its host's call count are back to
        // zero.
        assertEquals(0, dispatcher.pendingCount());
        assertEquals(0, call.hostCallCount.get());
        assertArrayEquals(data, Files.readAllBytes(out.toPath()));
        // The install offer is an activity intent whose data is the downloaded file's uri.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(out), install.getData());
    }

    @Test
    public void downloadWithWrongChecksumIsNotOffered() throws Exception {
        File out = new File(tmp.getRoot(), "bad.bin");
        // This checksum is that of a single byte, so it cannot match the 100 bytes served below.
        ServiceRegistry callback = download(out, sha256(new byte[]{1}));
        ((Downloader) callback.pending).activeCall = new HttpCall(null, "file:///x");

        callback.downloadFile(new TransactCodes(200, new InputSource(new ByteArrayInputStream(bytes(100)))));
        shadowOf(Looper.getMainLooper()).idle();

        // The file is still written in full, but no install activity starts and the active call is
        // cleared. The failure is logged at ASSERT level under the Downloader tag.
        assertEquals(100, out.length());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(((Downloader) callback.pending).activeCall);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Downloader");
        assertEquals(Log.ASSERT + " Checksum verification failed", logs.get(logs.size() - 1).type + " " + logs.get(logs.size() - 1).msg);
    }

    @Test
    public void dispatcherCapsRunningCallsAtSixtyFourAndFivePerHost() throws Exception {
        ServiceRegistry dispatcher = new ServiceRegistry(6);
        // A single thread held by the gate means submitted calls never run, so none of them frees
        // its slot during the test.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        CountDownLatch gate = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        dispatcher.context = executor;
        HttpClient client = new HttpClient(dispatcher);
        List<QueuedCall> sameHost = new ArrayList<>();
        // Seven calls share one host and seventy more each have their own, 77 in all.
        for (int i = 0; i < 7; i++) {
            sameHost.add(new QueuedCall(new HttpCall(client, "http://busy.test/" + i), null));
        }
        ArrayDeque<QueuedCall> waiting = (ArrayDeque<QueuedCall>) dispatcher.latch;
        waiting.addAll(sameHost);
        for (int i = 0; i < 70; i++) {
            waiting.add(new QueuedCall(new HttpCall(client, "http://h" + i + ".limits.test/"), null));
        }
        try {
            dispatcher.promoteAndExecute();
            // Sixty-four run: five busy.test calls and the first 59 distinct hosts. That leaves 13
            // waiting: two busy.test calls and eleven other hosts.
            assertEquals(64, ((ArrayDeque) dispatcher.primary).size());
            // The per-host count is shared by every call to that host, so the first call reads 5.
            assertEquals(5, sameHost.get(0).hostCallCount.get());
            assertTrue(waiting.contains(sameHost.get(5)));
            assertEquals(13, waiting.size());

            // A freed slot goes to the first waiting call whose host has room: the sixth busy.test call.
            dispatcher.finishCall(sameHost.get(0));
            assertFalse(waiting.contains(sameHost.get(5)));
            assertTrue(waiting.contains(sameHost.get(6)));
            // One call finished and one was promoted, so sixty-four are still running.
            assertEquals(64, dispatcher.pendingCount());
            // Finishing a call that is no longer running fails with an AssertionError.
            assertEquals("Call wasn't in-flight!", assertThrows(AssertionError.class, () -> dispatcher.finishCall(sameHost.get(0))).getMessage());
        } finally {
            executor.shutdownNow();
        }
    }

    @Test
    public void rejectedCallFailsAndFreesItsSlot() {
        ServiceRegistry dispatcher = new ServiceRegistry(6);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // The executor is shut down before use, so handing it a call raises
        // RejectedExecutionException.
        executor.shutdown();
        dispatcher.context = executor;
        ServiceRegistry callback = download(new File(tmp.getRoot(), "never.bin"), null);
        QueuedCall call = new QueuedCall(new HttpCall(new HttpClient(dispatcher), "http://rejected.test/"), callback);
        ((Downloader) callback.pending).activeCall = call.call;
        ((ArrayDeque) dispatcher.latch).add(call);

        dispatcher.promoteAndExecute();

        assertEquals(0, dispatcher.pendingCount());
        // The rejection reaches the call as an InterruptedIOException caused by it, and the slot
        // is freed.
        assertTrue(call.call.failure instanceof InterruptedIOException);
        assertTrue(call.call.failure.getCause() instanceof RejectedExecutionException);
        // The failure also reaches the download callback, which clears its active call.
        assertNull(((Downloader) callback.pending).activeCall);
    }

    /**
     * Any field may be null to test the "not set" checks.
     */
    private static ServiceRegistry params(Integer keySize, Integer tagSize, HmacOption hash, HmacOption variant) {
        return new ServiceRegistry(keySize, tagSize, hash, variant);
    }

    private static void assertRejected(ServiceRegistry builder, String message) {
        assertEquals(message, assertThrows(GeneralSecurityException.class, builder::buildParams).getMessage());
    }

    @Test
    public void tagSizeIsBoundedByEachHashsOutput() throws Exception {
        HmacOption[] hashes = {HmacOption.SHA1, HmacOption.SHA224, HmacOption.SHA256, HmacOption.SHA384, HmacOption.SHA512};
        // The largest tag each hash allows, equal to its digest length in bytes, e.g. 32 for
        // SHA256.
        int[] most = {20, 28, 32, 48, 64};
        HmacParams params = params(32, 16, HmacOption.SHA256, HmacOption.TINK).buildParams();
        assertEquals(Arrays.asList(32, 16, HmacOption.SHA256, HmacOption.TINK), Arrays.asList(params.keySize, params.tagSize, params.hash, params.variant));
        for (int i = 0; i < hashes.length; i++) {
            // A tag exactly at the bound builds; one byte more is rejected with the bound and hash
            // in the message.
            assertEquals(most[i], params(16, most[i], hashes[i], HmacOption.TINK).buildParams().tagSize);
            assertRejected(params(16, most[i] + 1, hashes[i], HmacOption.TINK),
                    "Invalid tag size in bytes " + (most[i] + 1) + "; can be at most " + most[i] + " bytes for " + hashes[i]);
        }
        assertRejected(params(16, 9, HmacOption.SHA256, HmacOption.TINK), "Invalid tag size in bytes 9; must be at least 10 bytes");
        // A variant value given as the hash is refused as an unknown hash type.
        assertRejected(params(16, 16, HmacOption.TINK, HmacOption.TINK), "unknown hash type; must be SHA256, SHA384 or SHA512");
        // A key under 16 bytes raises the more specific InvalidAlgorithmParameterException.
        assertEquals("Invalid key size in bytes 15; must be at least 16 bytes",
                assertThrows(InvalidAlgorithmParameterException.class, params(15, 16, HmacOption.SHA256, HmacOption.TINK)::buildParams).getMessage());
        // Missing fields are reported before any range check.
        assertRejected(params(1, null, HmacOption.SHA256, HmacOption.TINK), "tag size is not set");
        // A null variant is also reported as not set.
        assertRejected(params(16, 16, HmacOption.SHA256, null), "variant is not set");
    }

    private static ServiceRegistry keyset(int aes, int hmac, Variant variant, Integer id) {
        // The parameters always ask for a 16-byte AES key and a 32-byte HMAC key. The aes and hmac
        // sizes set the real key lengths, and id is the ID requirement.
        return new ServiceRegistry(new CtrHmacParameters(16, 32, variant), new KeyMaterial(new byte[aes]), new KeyMaterial(new byte[hmac]), id);
    }

    @Test
    public void buildKeysetChecksSizesAndIdRequirement() throws Exception {
        // NO_PREFIX takes no ID, while the prefixed variants take one.
        keyset(16, 32, Variant.NO_PREFIX, null).buildKeyset();
        keyset(16, 32, Variant.ZERO_PREFIX, 1).buildKeyset();
        keyset(16, 32, Variant.ONE_PREFIX, 7).buildKeyset();
        String[] messages = {"AES key size mismatch", "HMAC key size mismatch",
                "Cannot create key without ID requirement with parameters with ID requirement",
                "Cannot create key with ID requirement with parameters without ID requirement"};
        // Each builder breaks one rule and is matched by index to the message it must raise.
        ServiceRegistry[] builders = {keyset(15, 32, Variant.NO_PREFIX, null), keyset(16, 16, Variant.NO_PREFIX, null),
                keyset(16, 32, Variant.ONE_PREFIX, null), keyset(16, 32, Variant.NO_PREFIX, 3)};
        for (int i = 0; i < builders.length; i++) {
            assertEquals(messages[i], assertThrows(GeneralSecurityException.class, builders[i]::buildKeyset).getMessage());
        }
    }

    /**
     * Builds a statement as a d_2 list, wrapping each part that is not already an n_2 in one, so
     * commands can nest.
     */
    private static n_2 cmd(Object... parts) {
        n_2[] items = new n_2[parts.length];
        for (int i = 0; i < parts.length; i++) {
            items[i] = parts[i] instanceof n_2 ? (n_2) parts[i] : new n_2(parts[i]);
        }
        return new d_2(items);
    }

    @Test
    public void symbolScopeResolvesThroughParentsAndStopsAtReturn() {
        // The root scope has no parent.
        ServiceRegistry root = new ServiceRegistry(null, new t_2());
        root.defineSymbol("x", new n_2(1));
        ((java.util.HashMap) root.pending).put("locked", new n_2(0));
        ServiceRegistry child = root.copy();

        // Setting x from the child changes the binding defined in the root, which then resolves to
        // 2.
        child.setSymbol("x", new n_2(2));
        child.defineSymbol("y", new n_2(3));
        root.setSymbol("locked", new n_2(4));
        root.defineSymbol("locked", new n_2(4));
        assertEquals(2, root.resolveValue("x").value);
        assertEquals(3, child.resolveValue("y").value);
        // A name defined in the child is not visible from the root.
        assertFalse(root.hasSymbol("y"));
        // A name placed straight into the root's map is not reported by hasSymbol, even after set
        // and define calls.
        assertFalse(root.hasSymbol("locked"));
        assertEquals("z is not defined", assertThrows(IllegalArgumentException.class, () -> child.resolveValue("z")).getMessage());

        // The statements define a as 5, return its value, then define b. The return yields an f_2
        // wrapping 5 and stops evaluation, so b is never defined.
        n_2 result = child.evaluateStatements((d_2) cmd(cmd("var", "a", 5), cmd("return", cmd("get", "a")), cmd("var", "b", 6)));
        assertTrue(result instanceof f_2);
        assertEquals(5, ((n_2) result.value).value);
        assertFalse(child.hasSymbol("b"));
        // An empty statement list gives the shared n_2.g value.
        assertSame(n_2.g, child.evaluateStatements(new d_2()));
    }

    /**
     * Sets Message's private when field by reflection so each test message carries a chosen
     * timestamp.
     */
    private static Message message(int what, int arg1, long when) throws Exception {
        Message m = Message.obtain(null, what, arg1, 0);
        java.lang.reflect.Field field = Message.class.getDeclaredField("when");
        field.setAccessible(true);
        field.setLong(m, when);
        return m;
    }

    @Test
    public void sendCodeSendsTheLatestMessageOfEachCode() throws Exception {
        List<int[]> received = new ArrayList<>();
        Handler service = new Handler(Looper.getMainLooper(), m -> received.add(new int[]{m.what, m.arg1}));
        // The execution context runs tasks inline, so sendCode posts to the service handler at
        // once.
        ServiceRegistry client = new ServiceRegistry(new ExecutionContext(Runnable::run), new Messenger(service), new LinkedBlockingDeque<Message>(), null);
        client.enqueueMessage(message(2, 10, 50));
        client.enqueueMessage(message(2, 11, 40));
        client.enqueueMessage(message(1, 12, 30));
        client.enqueueMessage(message(3, 13, 90));

        // Two messages are sent and the queue ends empty. The code-2 message with when 40 is
        // dropped in favour of the one at 50, and the code-3 message is not sent.
        client.sendCode(1);
        shadowOf(Looper.getMainLooper()).idle();

        // the latest foreground (when 30, not the new one at 0) and background (when 50), oldest first
        assertEquals(2, received.size());
        assertArrayEquals(new int[]{1, 12}, received.get(0));
        assertArrayEquals(new int[]{2, 10}, received.get(1));
        assertTrue(((LinkedBlockingDeque) client.primary).isEmpty());
    }

    @Test
    public void latestMessageWithCodeKeepsTheFirstOnATie() throws Exception {
        Message first = message(1, 1, 5);
        ArrayList<Message> list = new ArrayList<>(Arrays.asList(message(2, 0, 9), first, message(1, 2, 5)));
        // Both code-1 messages have when 5, and the tie goes to the one earlier in the list.
        assertSame(first, ServiceRegistry.latestMessageWithCode(null, list, 1));
        // With no message of the code, the result is null.
        assertNull(ServiceRegistry.latestMessageWithCode(null, list, 3));
    }

    @Test
    public void requestAndHandlerMeetOverTheMessenger() {
        MessageSender messenger = new MessageSender();
        List<Runnable> queued = new ArrayList<>();
        // Registers the handler on the echo channel. Its work is collected into queued instead of
        // being run.
        new ServiceRegistry(messenger, "echo", new StandardMessageCodec(), new HandlerQueue(queued::add))
                .requestWithCallback((message, reply) -> reply.reply(Arrays.asList(message, "back")));
        Object[] answer = new Object[1];

        new ServiceRegistry(messenger, "echo", new StandardMessageCodec(), null).sendRequest(Arrays.asList(1L, "x"), r -> answer[0] = r);
        // The reply travels through the queued handler work, so nothing arrives until that
        // runnable runs.
        assertNull(answer[0]);
        queued.get(0).run();

        // The handler's reply, the original message followed by "back", comes back through the
        // codec.
        assertEquals(Arrays.asList(Arrays.asList(1L, "x"), "back"), answer[0]);
    }

    @Test
    public void getBuildsANewSchedulerFromItsProviders() {
        EventStore store = new EventStore();
        BackendLookup backends = new BackendLookup(new java.util.HashMap<>());
        InstanceSource executor = () -> (java.util.concurrent.Executor) Runnable::run;
        TaskScheduler uploads = new TaskScheduler();
        // The upload scheduler is served through CachedSource, while the other providers are plain
        // lambdas.
        ServiceRegistry factory = new ServiceRegistry(executor, (InstanceSource) () -> backends, new CachedSource(() -> uploads), (InstanceSource) () -> store);

        EventScheduler first = (EventScheduler) factory.get();
        EventScheduler second = (EventScheduler) factory.get();
        assertSame(store, first.guard);
        assertSame(backends, first.backendRegistry);
        assertSame(uploads, first.taskScheduler);
        // Each get builds a new scheduler, but each one holds the instances the providers hand
        // out.
        assertNotSame(first, second);
    }
}
