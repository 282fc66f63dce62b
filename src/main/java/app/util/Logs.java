/*
 * A static front that forwards each log call to one LogcatLogger; warnings that carry an exception
 * go through the once-only path.
 */
package app.util;

import animation.LogSink;

public class Logs {
    private static LogSink logger = new LogcatLogger();

    public static void debug(String message) {
        logger.debug(message);
    }

    public static void debug(String message, Throwable exception) {
        logger.debug(message, exception);
    }

    public static void warn(String message) {
        logger.warn(message);
    }

    public static void warn(String message, Throwable exception) {
        logger.warnOnce(message, exception);
    }
}
