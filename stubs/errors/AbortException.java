// Stand-in for the I/O library's error when a transfer is stopped because its thread was interrupted.
package errors;

public class AbortException extends RuntimeException {
    public AbortException(String message) {
        super(message);
    }
}
