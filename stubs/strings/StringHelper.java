// Stand-in for the language runtime's string concatenation helper (used by the measurement scope).
package strings;

public final class StringHelper {
    public static String concat(String first, String second) {
        return first + second;
    }
}
