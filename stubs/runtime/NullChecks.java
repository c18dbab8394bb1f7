// Stand-in for the language runtime's null checks of platform values and of late-initialised properties.
package runtime;

public final class NullChecks {
    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwUninitialized(String property) {
        // Kotlin throws UninitializedPropertyAccessException here instead.
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
