// Stand-in for the HTTP client's constants: the name its threads carry.
package http;

public final class HttpUtil {
    public static final String clientName = "HttpClient";
}
