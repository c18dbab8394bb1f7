package convert;

/**
 * Argument conversion for the print calls; the terminal takes the values as given, so each is
 * handed on unchanged.
 */
public final class IntConverter {

    /**
     * Identity: 5 gives 5, with no range check or clamping.
     */
    public static int convert(int value) {
        return value;
    }
}
