// Stand-in for the I/O library's source: reads from a stream into a buffer, -1 at the end.
package stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class InputSource {
    private final InputStream in;

    public InputSource(InputStream in) {
        this.in = in;
    }

    public long read(Buffer sink, long byteCount) {
        try {
            byte[] chunk = new byte[(int) Math.min(byteCount, 8192)];
            int n = in.read(chunk);
            if (n == -1) {
                // Okio's source does not close the stream at the end.
                in.close();
                return -1;
            }
            sink.write(chunk, 0, n);
            return n;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
