// Stand-in for the tracing library's section-name cleaner: the characters the trace format uses as separators become '_'.
package tracing;

public final class TraceNameHelper {
    public static String sanitize(String name) {
        return name.replaceAll("[|\\n\\r\\x00]", "_");
    }
}
