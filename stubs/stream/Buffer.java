// Stand-in for the I/O library's in-memory byte buffer.
package stream;

import java.io.ByteArrayOutputStream;

public class Buffer extends ByteArrayOutputStream {
}
