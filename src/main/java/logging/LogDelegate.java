/*
 * Declares the logging sink that Logger forwards to. It has one method per level,
 * throwable-carrying variants for debug, warn, error and wtf, and isLoggable so callers can skip
 * work for filtered levels.
 */
package logging;

public interface LogDelegate {
  void debug(String tag, String message);

  void warn(String tag, String message);

  void error(String tag, String message);

  void verbose(String tag, String message);

  void wtf(String tag, String message);

  void debugWithThrowable(String tag, String message, Throwable throwable);

  void errorWithThrowable(String tag, String message, Throwable throwable);

  void warnWithThrowable(String tag, String message, Throwable throwable);

  void wtfWithThrowable(String tag, String message, Throwable throwable);

  boolean isLoggable(int level);
}
