// Stand-in for a database operation's result: the error that ends it.
package callback;

public interface ResultCallback {
    void setError(Object details, String message);
}
