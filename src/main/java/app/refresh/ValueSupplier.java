package app.refresh;

/** Loads the current value of a flag. */
public interface ValueSupplier {
    Object get();
}
