// Stand-in for the I/O library's buffered sink: whole 8192-byte segments go out as they fill, the rest on close.
package stream;

public class BufferedOutput {
    public final Buffer buffer = new Buffer();
    private final OutputSink sink;

    public BufferedOutput(OutputSink sink) {
        this.sink = sink;
    }

    public void emitCompleteSegments() {
        byte[] data = buffer.toByteArray();
        int complete = data.length / 8192 * 8192;
        if (complete > 0) {
            sink.write(data, 0, complete);
            buffer.reset();
            buffer.write(data, complete, data.length - complete);
        }
    }

    public void close() {
        byte[] data = buffer.toByteArray();
        buffer.reset();
        sink.write(data, 0, data.length);
        sink.close();
    }
}
