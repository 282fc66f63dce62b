/*
 * Writes log messages to logcat under a fixed tag. Debug output is sent only while
 * DebugFlags.enabled is set, and each distinct warning text is printed at most once.
 */
package app.util;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import animation.DebugFlags;
import animation.LogSink;

public class LogcatLogger implements LogSink {
    /**
     * Static, so the once-only rule holds across every instance for the life of the process. It is
     * never cleared and grows with each new warning text.
     */
    private static final Set<String> loggedMessages = new HashSet<>();

    @Override
    public void debug(String message, Throwable exception) {
        if (DebugFlags.enabled)
            Log.d("LOTTIE", message, exception);
    }

    @Override
    public void debug(String message) {
        debugVerbose(message, null);
    }

    @Override
    public void warn(String message) {
        // Plain warnings follow the same once-per-text rule.
        warnOnce(message, null);
    }

    @Override
    public void warnOnce(String message, Throwable exception) {
        if (loggedMessages.contains(message)) {
            return;
        }

        Log.w("LOTTIE", message, exception);
        loggedMessages.add(message);
    }

    public void debugVerbose(String message, Throwable exception) {
        if (DebugFlags.enabled) {
            Log.d("LOTTIE", message, exception);
        }
    }
}
