/*
 * Tests FlagCache.resolve, which returns a non-null argument as is and otherwise answers from its
 * loader or its fallback, depending on the thread and on whether Settings.instance is set. Caches
 * register in the static CacheRegistry.caches list. A main-thread resolve refreshes every
 * registered cache, and worker-thread calls read what that refresh stored.
 */
package app.refresh;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagCacheTest {
    @After
    public void clear() {
        // Both are static, so they are reset after each test to keep one test's caches and
        // settings out of the next.
        CacheRegistry.caches.clear();
        Settings.instance = null;
    }

    private static Object onWorker(FlagCache cache) throws Exception {
        CompletableFuture<Object> value = new CompletableFuture<>();
        // Calls resolve on a new thread, off the main thread, and waits up to five seconds.
        new Thread(() -> value.complete(cache.resolve(null))).start();
        return value.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void resolveRefreshesEveryCacheOnTheMainThreadAndReadsTheCacheOnWorkers() throws Exception {
        AtomicInteger loads = new AtomicInteger();
        FlagCache counter = new FlagCache("count", -1, loads::incrementAndGet);
        FlagCache other = new FlagCache("other", "fallback", () -> "loaded");
        CacheRegistry.caches.add(counter);
        CacheRegistry.caches.add(other);

        assertEquals("given", counter.resolve("given"));
        assertEquals(-1, counter.resolve(null));
        assertEquals(-1, onWorker(counter));
        Settings.instance = new Settings();
        // Settings exists now, but no main-thread refresh has run yet, so the worker still sees
        // the fallback.
        assertEquals("fallback", onWorker(other));

        // The refresh stores 1, then a second load is returned.
        assertEquals(2, counter.resolve(null));
        assertEquals(1, onWorker(counter));
        // The counter call also refreshed other, so the worker gets loaded.
        assertEquals("loaded", onWorker(other));
    }

    @Test
    public void loaderFailingWithIllegalStateGivesTheFallback() throws Exception {
        FlagCache failing = new FlagCache("failing", "fallback", () -> {
            throw new IllegalStateException("not ready");
        });
        CacheRegistry.caches.add(failing);
        Settings.instance = new Settings();

        // The loader's IllegalStateException does not escape, and both the main thread and a
        // worker get the fallback.
        assertEquals("fallback", failing.resolve(null));
        assertEquals("fallback", onWorker(failing));
    }
}
