/*
 * A sink for log messages: debug, with or without a cause, and warnings.
 */
package animation;

/**
 * Where the library's log messages go.
 */
public interface LogSink {
    void debug(String message);

    void debug(String message, Throwable exception);

    void warn(String message);

    void warnOnce(String message, Throwable exception);
}
