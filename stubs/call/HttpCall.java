// Stand-in for the HTTP client's call: fetches its URL; a failure is kept on the call.
package call;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import net.TransactCodes;

import stream.InputSource;

public class HttpCall {
    public final HttpClient client;
    public final String url;
    public volatile IOException failure;

    public HttpCall(HttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    /**
     * Unlike OkHttp, this can run more than once and ignores the client's settings.
     */
    public TransactCodes execute() throws IOException {
        URLConnection connection = new URL(url).openConnection();
        if (!(connection instanceof HttpURLConnection)) {
            // Non-HTTP URLs get a fixed status 200 here, while OkHttp accepts only http and https
            // URLs.
            return new TransactCodes(200, new InputSource(connection.getInputStream()));
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        int status = http.getResponseCode();
        InputStream body = status < 400 ? http.getInputStream() : http.getErrorStream();
        return new TransactCodes(status, new InputSource(body != null ? body : new ByteArrayInputStream(new byte[0])));
    }

    public void signalFailure(IOException e) {
        failure = e;
    }
}
