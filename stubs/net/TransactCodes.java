// Stand-in for the HTTP client's response: the status code and the body's source.
package net;

import stream.InputSource;

public class TransactCodes {
    public final int statusCode;
    public final Body body;

    public TransactCodes(int statusCode, InputSource source) {
        this.statusCode = statusCode;
        this.body = new Body(source);
    }

    public static final class Body {
        private final InputSource source;

        Body(InputSource source) {
            this.source = source;
        }

        public InputSource source() {
            return source;
        }
    }
}
