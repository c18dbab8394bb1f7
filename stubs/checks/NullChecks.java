// Stand-in for the language runtime's string-plus helper (used for the dispatcher's thread name).
package checks;

public final class NullChecks {
    public static String concat(String first, Object second) {
        return first + second;
    }
}
