/*
 * Keeps four untyped slots, primary, pending, latch and context, that each group of methods casts
 * to its own types. One class thus acts as binder pool connector, call dispatcher, nested symbol
 * scope, key and HMAC parameter builder, message queue and channel sender, and download completion
 * step. A method works only on an instance whose slots were filled for its role; any other slot
 * type fails with ClassCastException. The static instance and binderService are shared by every
 * registry. Dispatcher methods promote and remove calls under this object's monitor and hand calls
 * to the executor outside it.
 */
package app.device;

import coroutine.ExecutionContext;

import io.flutter.plugin.common.StandardMessageCodec;

import keys.KeyMaterial;

import tasks.DeferredTask;
import tasks.HandlerQueue;

import checks.NullChecks;

import crypto.CtrHmacKey;
import crypto.CtrHmacParameters;
import crypto.Variant;

import app.connection.ServiceConnection;
import sessions.SendQueuedMessages;

import launch.ScopeBuilders;

import inject.InstanceProvider;

import callback.ResultCallback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import gedi.impl.BinderDeathHandler;
import gedi.impl.BinderPoolProxy;
import gedi.impl.DeviceManager;
import gedi.impl.IBaseService;
import gedi.impl.IBinderPool;

import com.google.android.gms.internal.measurement.n_2;

import net.TransactCodes;

import transport.BackendLookup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import errors.AbortException;

import messaging.IncomingHandler;
import messaging.MessageSender;
import messaging.ReplyAdapter;
import messaging.ReplyCallback;

import stream.BufferedOutput;
import stream.Deadline;
import stream.InputSource;
import stream.OutputSink;

import strings.StringHelper;

import encoding.HexUtil;

import bytes.ByteSequence;

import mac.HmacOption;
import mac.HmacParams;

import http.HttpUtil;
import http.NamedThreadFactory;

import provision.InstanceSource;

import cached.CachedSource;

import scheduling.EventScheduler;
import scheduling.TaskScheduler;

import store.EventRepository;

import call.HttpCall;
import call.QueuedCall;

import update.Downloader;

import checksum.ChecksumVerifier;

import bridge.HandlerAdapter;

/**
 * A manager to manage the connection between the client and service.
 */
public class ServiceRegistry implements InstanceProvider, ResultCallback {
    /**
     * Shared pool proxy read by getBinder; getBinder returns null while it is null.
     */
    public static IBinderPool instance;
    public static IBaseService binderService;
    public static DeviceManager deviceManager = new DeviceManager();
    /**
     * These four slots change meaning per method: primary, for instance, is the running-call deque
     * in the dispatcher, the local symbol map in a scope and the ServiceConnection when binding.
     */
    public Object primary;
    public Object pending;
    public Object latch;
    public Object context;

    /**
     * Kind 6 makes a dispatcher: latch is the ready-call deque, primary the running calls and
     * pending the third deque counted by pendingCount. Every other kind prepares binding and
     * leaves context and latch null.
     */
    public ServiceRegistry(int kind) {
        switch (kind) {
            case 6:
                this.latch = new ArrayDeque<>();
                this.primary = new ArrayDeque<>();
                this.pending = new ArrayDeque<>();
                return;
            default:
                this.primary = new ServiceConnection(3, this);
                this.pending = new BinderDeathHandler(1, this);
                return;
        }
    }

    /**
     * Keeps only messages whose what equals code and returns the one with the greatest getWhen, or
     * null when none match. Ties keep the first in list order because the comparison is strict,
     * e.g. whens 10, 30, 30 pick the first 30.
     */
    public static final Message latestMessageWithCode(final ServiceRegistry client, final ArrayList messages, final int code) {
        final ArrayList<Message> list = new ArrayList<Message>();
        for (final Object message : messages) {
            if (((Message) message).what == code) {
                list.add((Message) message);
            }
        }
        final Iterator<Message> iterator = list.iterator();
        Message latest;
        if (!iterator.hasNext()) {
            latest = null;
        } else {
            latest = iterator.next();
            if (iterator.hasNext()) {
                long when = latest.getWhen();
                do {
                    final Message next = iterator.next();
                    final long nextWhen = next.getWhen();
                    if (when < nextWhen) {
                        latest = next;
                        when = nextWhen;
                    }
                } while (iterator.hasNext());
            }
        }
        return latest;
    }

    public static void init(Context context) {
        if (context != null) {
            Log.i("Version", "PachageName = " + context.getPackageName());
        }
        // The check repeats inside the class lock. The new registry gets a connection handler, a
        // death handler and the context before connectService, which needs context to bind and
        // blocks this thread until its latch reaches zero.
        if (instance == null) {
            synchronized (ServiceRegistry.class) {
                if (instance == null) {
                    final ServiceRegistry registry = new ServiceRegistry();
                    registry.primary = new ServiceConnection(3, registry);
                    registry.pending = new BinderDeathHandler(1, registry);
                    registry.context = context;
                    instance = null;
                    registry.connectService();
                }
            }
        }
    }

    /**
     * Returns the pool's binder, or null when no pool is stored or the remote call throws
     * RemoteException, which is only printed.
     */
    public static IBinder getBinder() {
        final IBinderPool pool = instance;
        if (pool != null) {
            try {
                return ((BinderPoolProxy) pool).getBinderPool();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Scope lookup: the local map in primary first, then the parent in context recursively; at the
     * root an undefined name throws IllegalArgumentException.
     */
    public n_2 resolveValue(final String name) {
        if (((HashMap) this.primary).containsKey(name)) {
            return (n_2) ((HashMap) this.primary).get(name);
        }
        if (this.context != null) {
            return ((ServiceRegistry) this.context).resolveValue(name);
        }
        throw new IllegalArgumentException(StringHelper.concat(name, " is not defined"));
    }

    @Override
    public void setParent(final Object context) {
        this.context = context;
    }

    /**
     * Slots here: context holds the parameters, latch the AES key material, primary the HMAC key
     * material and pending the optional Integer ID. Checks run in that order, so missing
     * parameters are reported before missing keys, and size mismatches before ID rules.
     */
    public CtrHmacKey buildKeyset() throws GeneralSecurityException {
        if (this.context == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        }
        if (this.latch == null || this.primary == null) {
            throw new GeneralSecurityException("Cannot build without key material");
        }
        if (((CtrHmacParameters) this.context).aesKeySize != ((ByteSequence) ((KeyMaterial) this.latch).value).data.length) {
            throw new GeneralSecurityException("AES key size mismatch");
        }
        if (((CtrHmacParameters) this.context).hmacKeySize != ((ByteSequence) ((KeyMaterial) this.primary).value).data.length) {
            throw new GeneralSecurityException("HMAC key size mismatch");
        }
        final Variant variant = ((CtrHmacParameters) this.context).variant;
        // Only NO_PREFIX may lack an ID, and it must then have none. An unknown variant with a
        // null ID fails here with GeneralSecurityException before reaching the
        // IllegalStateException below.
        if (variant != Variant.NO_PREFIX && (Integer) this.pending == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (variant == Variant.NO_PREFIX && (Integer) this.pending != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        if (variant == Variant.NO_PREFIX) {
            ByteSequence.copyOf(new byte[0]);
        } else if (variant == Variant.ZERO_PREFIX) {
            // The prefix is five bytes, a marker 0 or 1 and then the ID big-endian, e.g. ID 258
            // with ZERO_PREFIX gives 00 00 00 01 02.
            ByteSequence.copyOf(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.pending).intValue()).array());
        } else {
            if (variant != Variant.ONE_PREFIX) {
                throw new IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + ((CtrHmacParameters) this.context).variant);
            }
            ByteSequence.copyOf(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.pending).intValue()).array());
        }
        return new CtrHmacKey();
    }

    /**
     * Stores an error as code, message and details in latch, primary and pending.
     */
    @Override
    public void setError(Object details, String message) {
        this.latch = "sqlite_error";
        this.primary = message;
        this.pending = details;
    }

    /**
     * Slots here: context is the key size, latch the tag size, primary the hash and pending the
     * variant. All four are required, and nulls are reported in that order.
     */
    public HmacParams buildParams() throws GeneralSecurityException {
        final Integer keySize = (Integer) this.context;
        if (keySize == null) {
            throw new GeneralSecurityException("key size is not set");
        }
        if ((Integer) this.latch == null) {
            throw new GeneralSecurityException("tag size is not set");
        }
        if ((HmacOption) this.primary == null) {
            throw new GeneralSecurityException("hash type is not set");
        }
        if ((HmacOption) this.pending == null) {
            throw new GeneralSecurityException("variant is not set");
        }
        if (keySize.intValue() < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", (Integer) this.context));
        }
        final Integer tagSize = (Integer) this.latch;
        final int tagBytes = tagSize;
        final HmacOption hashType = (HmacOption) this.primary;
        if (tagBytes < 10) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
        }
        // A tag may not exceed the hash's digest length, 20, 28, 32, 48 or 64 bytes for SHA1
        // through SHA512; e.g. SHA256 accepts tags of 10 to 32 bytes and rejects 33. Any other
        // hash type is refused.
        if (hashType == HmacOption.SHA1) {
            if (tagBytes > 20) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize));
            }
        } else if (hashType == HmacOption.SHA224) {
            if (tagBytes > 28) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize));
            }
        } else if (hashType == HmacOption.SHA256) {
            if (tagBytes > 32) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize));
            }
        } else if (hashType == HmacOption.SHA384) {
            if (tagBytes > 48) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize));
            }
        } else {
            if (hashType != HmacOption.SHA512) {
                throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
            }
            if (tagBytes > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize));
            }
        }
        final int keyBytes = (Integer) this.context;
        final int macBytes = (Integer) this.latch;
        final HmacOption variant = (HmacOption) this.pending;
        final HmacOption hash = (HmacOption) this.primary;
        // Arguments go in the order key size, tag size, variant, hash.
        return new HmacParams(keyBytes, macBytes, variant, hash);
    }

    /**
     * To connect binder service.
     */
    public synchronized void connectService() {
        // A fresh latch per call replaces any earlier one. The await has no timeout, and since the
        // method is synchronized the monitor stays held while waiting, so other synchronized
        // methods on this registry wait too. Interruption ends the wait with only a printed trace.
        this.latch = new CountDownLatch(1);
        // The package is set because bindService rejects implicit intents from Android 5 on.
        final Intent intent = new Intent("wangpos.sdk4.base.service.BinderPoolService");
        intent.setPackage("wangpos.sdk4.base");
        ((Context) context).bindService(intent, (ServiceConnection) primary, Context.BIND_AUTO_CREATE);
        Log.e("BaseBinder", "mBinderPoolConnection connectBinderPoolService start 1 --->>>");
        try {
            Log.e("BaseBinder", "mBinderPoolConnection connectBinderPoolService start 2 --->>>");
            ((CountDownLatch) latch).await();
            Log.e("BaseBinder", "mBinderPoolConnection connectBinderPoolService start 3 --->>>");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once, lazily, under the lock: no core threads, no thread limit and a
     * SynchronousQueue, so a task runs on an idle thread or a new one. Idle threads end after 60
     * seconds.
     */
    public synchronized ExecutorService getExecutorService() {
        if ((ThreadPoolExecutor) this.context == null) {
            final SynchronousQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();
            final String name = NullChecks.concat(" Dispatcher", HttpUtil.clientName);
            final NamedThreadFactory threadFactory = new NamedThreadFactory(name, false);
            this.context = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, workQueue, threadFactory);
        }
        return (ThreadPoolExecutor) this.context;
    }

    @Override
    public Object get() {
        final Executor executor = (Executor) ((InstanceSource) this.context).get();
        final BackendLookup backends = (BackendLookup) ((InstanceSource) this.latch).get();
        final TaskScheduler scheduler = (TaskScheduler) ((CachedSource) this.primary).get();
        final EventRepository repository = (EventRepository) ((InstanceSource) this.pending).get();
        return new EventScheduler(executor, backends, scheduler, repository);
    }

    /**
     * The host count drops first, then the call leaves the running deque under the lock; a call
     * not found there raises AssertionError. promoteAndExecute runs after the lock is released, so
     * freed capacity is used at once.
     */
    public void finishCall(final QueuedCall call) {
        call.hostCallCount.decrementAndGet();
        final ArrayDeque runningCalls = (ArrayDeque) this.primary;
        synchronized (this) {
            if (!runningCalls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
            this.onCallFinished();
        }
        this.promoteAndExecute();
    }

    /**
     * Hooks with empty bodies, called under the lock while finishing and promoting.
     */
    public synchronized void onCallFinished() {
    }

    public synchronized void checkRunningCapacity() {
    }

    public synchronized void checkCallLimit() {
    }

    /**
     * Slots here: pending is the Downloader, context the target File, latch the path checked
     * afterward and primary the Uri passed on. A non-2xx status is logged, but the body is still
     * written.
     */
    public void downloadFile(final TransactCodes response) throws FileNotFoundException {
        final Downloader downloader = (Downloader) this.pending;
        final int statusCode = response.statusCode;
        if (200 > statusCode || statusCode >= 300) {
            downloader.log(Log.ERROR, "Http request finished with status " + statusCode, null);
        }
        try {
            // lets the AbortException handler below compile
            if (false) {
                throw (AbortException) null;
            }
            final File file = (File) this.context;
            // Opening with append false truncates the file; a FileNotFoundException from here
            // leaves through the throws clause.
            final FileOutputStream outputStream = new FileOutputStream(file, false);
            final BufferedOutput output = HexUtil.buffer(new OutputSink(1, outputStream, new Deadline()));
            final InputSource source = response.body.source();
            // Reads up to 8192 bytes at a time into the buffer, flushing whole segments, until the
            // source returns -1.
            while (source.read(output.buffer, 8192L) != -1L) {
                output.emitCompleteSegments();
            }
            output.close();
        } catch (AbortException ex) {
            downloader.activeCall = null;
            return;
        } catch (RuntimeException ex) {
            downloader.log(Log.ERROR, ex.getMessage(), ex);
            downloader.activeCall = null;
            return;
        }
        final String path = (String) this.latch;
        final Uri uri = (Uri) this.primary;
        final File downloaded = new File(path);
        // Leaving this block early, on a missing file, a checksum mismatch or a verifier error,
        // skips posting the task; all these paths then clear activeCall. A null expected checksum
        // skips verification.
        verify:
        {
            if (!downloaded.exists()) {
                downloader.log(Log.ERROR, "File was not downloaded", null);
            } else {
                final String checksum = downloader.expectedChecksum;
                if (checksum != null) {
                    try {
                        if (!ChecksumVerifier.matches(downloaded, checksum)) {
                            downloader.log(Log.ASSERT, "Checksum verification failed", null);
                            break verify;
                        }
                    } catch (RuntimeException x) {
                        downloader.log(Log.ASSERT, x.getMessage(), x);
                        break verify;
                    }
                }
                downloader.handler.post(new DeferredTask(downloader, uri, downloaded, 12));
            }
        }
        downloader.activeCall = null;
    }

    /**
     * Under the lock, ready calls in latch move to the running deque in order. At 64 running calls
     * the walk stops entirely; a call whose host already has 5 running stays queued and the walk
     * goes on. E.g. with 63 running, only the first eligible call is promoted.
     */
    public void promoteAndExecute() {
        final ArrayList<QueuedCall> list = new ArrayList<QueuedCall>();
        synchronized (this) {
            final Iterator<QueuedCall> iterator = ((ArrayDeque<QueuedCall>) this.latch).iterator();
            while (iterator.hasNext()) {
                final QueuedCall call = iterator.next();
                final int runningCount = ((ArrayDeque) this.primary).size();
                this.checkRunningCapacity();
                if (runningCount >= 64) {
                    break;
                }
                final int hostCount = call.hostCallCount.get();
                this.checkCallLimit();
                if (hostCount >= 5) {
                    continue;
                }
                iterator.remove();
                call.hostCallCount.incrementAndGet();
                list.add(call);
                ((ArrayDeque) this.primary).add(call);
            }
            this.pendingCount();
        }
        // Execution happens outside the lock. A rejected call fails with an InterruptedIOException
        // carrying the cause, is logged to its downloader and is finished through finishCall,
        // which promotes again. Any other throwable also finishes the call before being rethrown.
        for (int size = list.size(), i = 0; i < size; ++i) {
            final QueuedCall call = list.get(i);
            final ExecutorService executorService = this.getExecutorService();
            final HttpCall httpCall = call.call;
            try {
                try {
                    executorService.execute(call);
                    continue;
                } catch (RejectedExecutionException ex) {
                    final InterruptedIOException e = new InterruptedIOException("executor rejected");
                    e.initCause(ex);
                    httpCall.signalFailure(e);
                    final Downloader downloader = (Downloader) call.callback.pending;
                    downloader.log(Log.ERROR, e.getMessage(), e);
                    downloader.activeCall = null;
                }
            } catch (Throwable ex2) {
                httpCall.client.dispatcher.finishCall(call);
                throw ex2;
            }
            httpCall.client.dispatcher.finishCall(call);
        }
    }

    /**
     * Adds the message to the pending queue and logs whether it was accepted.
     */
    public void enqueueMessage(final Message message) {
        // offer does not wait: it fails only when the deque is at capacity, and the message is
        // then dropped.
        final LinkedBlockingDeque<Message> blockingDeque = (LinkedBlockingDeque<Message>) this.primary;
        if (blockingDeque.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message " + message.what + ". Queue size " + blockingDeque.size());
        } else {
            Log.d("SessionLifecycleClient", "Failed to enqueue message " + message.what + ". Dropping.");
        }
    }

    /**
     * Counts the primary and pending deques; in a kind-6 dispatcher that is the running calls plus
     * the third deque.
     */
    public synchronized int pendingCount() {
        return ((ArrayDeque) this.primary).size() + ((ArrayDeque) this.pending).size();
    }

    /**
     * Encodes with the codec in primary and sends on the channel named by latch; a null reply
     * sends no adapter.
     */
    public void sendRequest(final Object message, final ReplyCallback reply) {
        ((MessageSender) this.context).send((String) this.latch, ((StandardMessageCodec) this.primary).encode(message), reply == null ? null : new ReplyAdapter(0, this, reply));
    }

    /**
     * Drains every queued message first, so the queue ends empty and the new message with this
     * code and zero args goes last. The list is then sent in a coroutine launched on the context's
     * scope.
     */
    public void sendCode(final int code) {
        final ArrayList<Message> list = new ArrayList<Message>();
        ((LinkedBlockingDeque) this.primary).drainTo(list);
        list.add(Message.obtain(null, code, 0, 0));
        ScopeBuilders.launchDefault(ScopeBuilders.createScope((ExecutionContext) this.context), null, new SendQueuedMessages(this, list, null), 3);
    }

    /**
     * Registers on the channel named by latch, through the task queue in pending when there is
     * one; a null handler registers a null adapter.
     */
    public void requestWithCallback(final IncomingHandler handler) {
        final String channel = (String) this.latch;
        final MessageSender sender = (MessageSender) this.context;
        final HandlerQueue queue = (HandlerQueue) this.pending;
        HandlerAdapter adapter = null;
        if (queue != null) {
            if (handler != null) {
                adapter = new HandlerAdapter(14, this, handler);
            }
            sender.setHandlerOnQueue(channel, adapter, queue);
        } else {
            if (handler != null) {
                adapter = new HandlerAdapter(14, this, handler);
            }
            sender.setHandler(channel, adapter);
        }
    }

    public n_2 evaluate(final n_2 value) {
        return ((com.google.android.gms.internal.measurement.t_2) this.latch).c(this, value);
    }

    /**
     * Evaluates statements in the index order q yields, each in this scope, and returns the last
     * result. It stops early at the first result that is an f_2, and with no statements it returns
     * n_2.g.
     */
    public n_2 evaluateStatements(final com.google.android.gms.internal.measurement.d_2 statements) {
        n_2 result = n_2.g;
        final Iterator iterator = statements.q();
        while (iterator.hasNext()) {
            final int index = (Integer) iterator.next();
            result = ((com.google.android.gms.internal.measurement.t_2) this.latch).c(this, statements.s(index));
            if (result instanceof com.google.android.gms.internal.measurement.f_2) {
                break;
            }
        }
        return result;
    }

    /**
     * Child scope with empty maps, this registry as parent and the same evaluator.
     */
    public ServiceRegistry copy() {
        return new ServiceRegistry(this, (com.google.android.gms.internal.measurement.t_2) this.latch);
    }

    /**
     * Checks the local map, then each ancestor in turn.
     */
    public boolean hasSymbol(final String name) {
        if (((HashMap) this.primary).containsKey(name)) {
            return true;
        }
        final ServiceRegistry parent = (ServiceRegistry) this.context;
        return parent != null && parent.hasSymbol(name);
    }

    /**
     * When the name is not local, assignment updates the nearest ancestor that defines it; e.g. if
     * only the parent has x, the parent's map changes and this one does not. Otherwise a name
     * present in pending is left unchanged, and a null value removes the local entry.
     */
    public void setSymbol(final String name, final n_2 value) {
        if (!((HashMap) this.primary).containsKey(name)) {
            final ServiceRegistry parent = (ServiceRegistry) this.context;
            if (parent != null && parent.hasSymbol(name)) {
                parent.setSymbol(name, value);
                return;
            }
        }
        if (((HashMap) this.pending).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((HashMap) this.primary).remove(name);
        } else {
            ((HashMap) this.primary).put(name, value);
        }
    }

    /**
     * Always writes the local map, shadowing any ancestor, except for names present in pending; a
     * null value removes the entry.
     */
    public void defineSymbol(final String name, final n_2 value) {
        if (((HashMap) this.pending).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((HashMap) this.primary).remove(name);
        } else {
            ((HashMap) this.primary).put(name, value);
        }
    }

    /**
     * Sets the four slots directly, in the parameter order context, latch, primary, pending.
     */
    public ServiceRegistry(Object context, Object latch, Object primary, Object pending) {
        this.context = context;
        this.latch = latch;
        this.primary = primary;
        this.pending = pending;
    }

    public ServiceRegistry(ServiceRegistry parent, com.google.android.gms.internal.measurement.t_2 evaluator) {
        this.primary = new HashMap<>();
        this.pending = new HashMap<>();
        this.context = parent;
        this.latch = evaluator;
    }

    /**
     * All slots start null; init fills them before binding.
     */
    public ServiceRegistry() {
    }
}
