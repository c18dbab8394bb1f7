/*
 * Opens Android trace sections: a name over 127 characters becomes its first 124 plus "...", 127
 * in total, and is then sanitized.
 */
package app.trace;

import android.os.Trace;

import tracing.TraceNameHelper;

public abstract class TraceSections implements AutoCloseable {
    public static String truncate(String name) {
        return name.length() <= 127 ? name : name.substring(0, 124) + "...";
    }

    public static void beginTrace(String name) {
        Trace.beginSection(TraceNameHelper.sanitize(truncate(name)));
    }
}
