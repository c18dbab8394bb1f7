// Stand-in for the I/O library's timeout: a transfer stops when its thread is interrupted.
package stream;

import errors.AbortException;

public class Deadline {
    public void throwIfReached() {
        // Okio also throws once a set deadline passes.
        if (Thread.currentThread().isInterrupted()) {
            throw new AbortException("interrupted");
        }
    }
}
