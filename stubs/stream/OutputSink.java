// Stand-in for the I/O library's sink over an output stream, checking its deadline before each write.
package stream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class OutputSink {
    private final OutputStream out;
    private final Deadline deadline;

    public OutputSink(int kind, OutputStream out, Deadline deadline) {
        this.out = out;
        this.deadline = deadline;
    }

    public void write(byte[] data, int offset, int length) {
        deadline.throwIfReached();
        try {
            out.write(data, offset, length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
