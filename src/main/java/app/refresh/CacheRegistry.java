package app.refresh;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Every flag cache that a refresh reloads. */
public final class CacheRegistry {
    /**
     * The list is copy-on-write, so a refresh can iterate it while caches register without
     * ConcurrentModificationException.
     */
    public static final List<FlagCache> caches = new CopyOnWriteArrayList<>();
}
