/*
 * Checks that beginTrace opens a trace section whose name is cut to 127 characters, and that a
 * short name passes through truncate unchanged.
 */
package app.trace;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class TraceSectionsTest {
    @Test
    public void beginTraceOpensASectionOfAtMost127Chars() {
        char[] longName = new char[200];
        Arrays.fill(longName, 'n');
        String exact = new String(longName, 0, 123);

        TraceSections.beginTrace(new String(longName));

        // The 200-char name becomes 124 n's followed by three dots, 127 in all, while 123 chars
        // are under the limit.
        assertEquals("[" + exact + "n...]", ShadowTrace.getCurrentSections().toString());
        assertEquals(exact, TraceSections.truncate(exact));
    }
}
