/*
 * Checks Logs against Robolectric's log capture under the LOTTIE tag. Debug messages must appear
 * only while DebugFlags.enabled is true. Each warning text must be logged only the first time it
 * is seen, whatever exception comes with it.
 */
package app.util;

import static org.junit.Assert.*;

import android.util.Log;

import java.util.List;

import animation.DebugFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    /**
     * Running both before and after keeps a test that turns debugging on, and the shared log
     * capture, from affecting the next test.
     */
    @Before
    @After
    public void reset() {
        DebugFlags.enabled = false;
        ShadowLog.clear();
    }

    @Test
    public void debugOnlyWhileEnabled() {
        // With the flag off, neither debug overload logs anything.
        Logs.debug("off");
        Logs.debug("off", new RuntimeException());
        assertTrue(ShadowLog.getLogsForTag("LOTTIE").isEmpty());
        DebugFlags.enabled = true;
        Logs.debug("on");
        Logs.debug("on2", new RuntimeException());
        List<LogItem> logs = ShadowLog.getLogsForTag("LOTTIE");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("on", logs.get(0).msg);
        assertEquals("on2", logs.get(1).msg);
    }

    @Test
    public void eachWarningTextLoggedOnce() {
        // Only the first "logs-test-w1" warning is kept, along with its exception "a". The later
        // calls with the same text are dropped, even with a different exception or none.
        Logs.warn("logs-test-w1", new RuntimeException("a"));
        Logs.warn("logs-test-w1", new IllegalStateException("b"));
        Logs.warn("logs-test-w1");
        Logs.warn("logs-test-w2");
        List<LogItem> logs = ShadowLog.getLogsForTag("LOTTIE");
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("logs-test-w1", logs.get(0).msg);
        assertEquals("a", logs.get(0).throwable.getMessage());
        assertEquals("logs-test-w2", logs.get(1).msg);
    }
}
