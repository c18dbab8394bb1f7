// Stand-in for the language runtime's string concatenation helper (second name used by the share plug-in).
package text;

public final class StringUtils {
    public static String concat(String first, String second) {
        return first + second;
    }
}
