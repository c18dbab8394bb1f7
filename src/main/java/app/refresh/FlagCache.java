package app.refresh;

/** Caches option values. */
public final class FlagCache {

    /** Key of this flag. */
    public final String key;
    /** Value returned when no other value is available. */
    public final Object fallback;
    /** Loader for the current value, may be null. */
    public final ValueSupplier loader;
    /** Per-instance lock. */
    public final Object instanceLock = new Object();
    /** Value stored by the last refresh. */
    public volatile Object cachedValue = null;

    public FlagCache(String key, Object fallback, ValueSupplier loader) {
        this.key = key;
        this.fallback = fallback;
        this.loader = loader;
    }

    /** Returns the given value, else a freshly loaded one, else the fallback. */
    public final Object resolve(Object valueFromSettings) {
        // Waits for any holder of instanceLock to release it before resolving.
        synchronized(this.instanceLock) { }
        if (valueFromSettings != null) return valueFromSettings;
        // Only allow refreshing settings if they were loaded.
        if (Settings.instance == null) return this.fallback;

        synchronized(REFRESH_LOCK) {
            // A worker thread never runs a refresh; it gets the last cached value, or the fallback
            // when nothing non-null has been cached yet.
            if (ThreadGuard.guard.isWorker()) return this.cachedValue == null ? this.fallback : this.cachedValue;
        }

        try {
            // Every registered cache is reloaded, not just this one, so each call refreshes all
            // flags at once.
            for (FlagCache cache : CacheRegistry.caches) {
                if (ThreadGuard.guard.isWorker()) throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");

                Object value = null;
                try {
                    ValueSupplier supplier = cache.loader;
                    if (supplier != null) value = supplier.get();
                } catch (IllegalStateException isException) {
                    // Loading failed; null is cached instead.
                }
                // A loader failing with IllegalStateException stores null here, so later worker
                // reads of that cache return its fallback.
                synchronized(REFRESH_LOCK) {
                    cache.cachedValue = value;
                }
            }
        } catch (SecurityException securityException) {
        }

        // The loader runs once more for this cache, so the result reflects a load after the
        // refresh rather than the value just stored.
        ValueSupplier supplier = this.loader;
        if (supplier != null) {
            try {
                return supplier.get();
            } catch (SecurityException | IllegalStateException exception) { }
        }

        return this.fallback;
    }

    /** Lock to use while updating values. */
    public static final Object REFRESH_LOCK = new Object();
}
