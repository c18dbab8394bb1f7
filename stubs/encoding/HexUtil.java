// Stand-in for the I/O library's entry point that wraps a sink in a buffer.
package encoding;

import stream.BufferedOutput;
import stream.OutputSink;

public final class HexUtil {
    public static BufferedOutput buffer(OutputSink sink) {
        return new BufferedOutput(sink);
    }
}
