/*
 * Offers static logging calls that first check the delegate's isLoggable for the call's level and
 * only then do any work. When given a Class, they derive the tag from its simple name. When given
 * arguments, they format the message with String.format. All calls share one static delegate,
 * AndroidLogger by default, so a message that is filtered out is never formatted.
 */
package logging;

import android.util.Log;

import java.util.Locale;

public class Logger {
  /**
   * Shared by every method here. With AndroidLogger's default WARN threshold, debug and verbose
   * calls return without formatting or logging anything.
   */
  private static LogDelegate delegate = AndroidLogger.getInstance();

  public static void debug(Class<?> clz, String fmt, Object arg0) {
    if (delegate.isLoggable(Log.DEBUG)) {
      delegate.debug(tagOf(clz), format(fmt, arg0));
    }
  }

  public static void debug(String tag, String message) {
    if (delegate.isLoggable(Log.DEBUG)) {
      delegate.debug(tag, message);
    }
  }

  public static void debugWithThrowable(String tag, String message, Throwable throwable) {
    if (delegate.isLoggable(Log.DEBUG)) {
      delegate.debugWithThrowable(tag, message, throwable);
    }
  }

  /**
   * Two-argument calls bind to this overload rather than the varargs one. The message is therefore
   * logged as is, and a percent sign in it is not treated as a format specifier.
   */
  public static void error(Class<?> clz, String message) {
    if (delegate.isLoggable(Log.ERROR)) {
      delegate.error(tagOf(clz), message);
    }
  }

  public static void errorWithThrowable(Class<?> clz, String message, Throwable throwable) {
    if (delegate.isLoggable(Log.ERROR)) {
      // Routed to the delegate's wtfWithThrowable, while errorWithThrowable2 below uses the
      // delegate's errorWithThrowable instead. In AndroidLogger both print at ERROR with the stack
      // trace.
      delegate.wtfWithThrowable(tagOf(clz), message, throwable);
    }
  }

  public static void error(Class<?> clz, String message, Object... args) {
    if (delegate.isLoggable(Log.ERROR)) {
      delegate.error(tagOf(clz), format(message, args));
    }
  }

  public static void error(String tag, String message) {
    if (delegate.isLoggable(Log.ERROR)) {
      delegate.error(tag, message);
    }
  }

  public static void errorWithThrowable(String tag, String message, Throwable throwable) {
    if (delegate.isLoggable(Log.ERROR)) {
      delegate.wtfWithThrowable(tag, message, throwable);
    }
  }

  public static void error(String tag, String message, Object... args) {
    if (delegate.isLoggable(Log.ERROR)) {
      delegate.error(tag, format(message, args));
    }
  }

  private static String format(String format, Object... args) {
    // A null Locale applies no localization, so numbers format the same on every device. A format
    // whose specifiers do not match the arguments throws IllegalFormatException.
    return String.format((Locale)null, format, args);
  }

  private static String tagOf(Class<?> clz) {
    return clz.getSimpleName();
  }

  public static boolean isLoggable(int level) {
    return delegate.isLoggable(level);
  }

  public static void verbose(Class<?> clz, String message) {
    if (delegate.isLoggable(Log.VERBOSE)) {
      delegate.verbose(tagOf(clz), message);
    }
  }

  /**
   * Java overload resolution picks the fixed-arity overloads for up to four arguments ahead of the
   * varargs one. Five or more arguments go to the varargs overload.
   */
  public static void verbose(Class<?> clz, String fmt, Object arg0) {
    if (delegate.isLoggable(Log.VERBOSE)) {
      delegate.verbose(tagOf(clz), format(fmt, arg0));
    }
  }

  public static void verbose(Class<?> clz, String fmt, Object arg0, Object arg1) {
    if (delegate.isLoggable(Log.VERBOSE)) {
      delegate.verbose(tagOf(clz), format(fmt, arg0, arg1));
    }
  }

  public static void verbose(Class<?> clz, String fmt, Object arg0, Object arg1, Object arg2) {
    if (isLoggable(Log.VERBOSE)) {
      // The level is checked here and again inside verbose(Class, String), which this calls with
      // the already formatted message.
      verbose(clz, format(fmt, arg0, arg1, arg2));
    }
  }

  public static void verbose(Class<?> clz, String fmt, Object arg0, Object arg1, Object arg2, Object arg3) {
    if (delegate.isLoggable(Log.VERBOSE)) {
      delegate.verbose(tagOf(clz), format(fmt, arg0, arg1, arg2, arg3));
    }
  }

  public static void verbose(Class<?> clz, String message, Object... args) {
    if (delegate.isLoggable(Log.VERBOSE)) {
      delegate.verbose(tagOf(clz), format(message, args));
    }
  }

  public static void warn(Class<?> clz, String message) {
    if (delegate.isLoggable(Log.WARN)) {
      delegate.warn(tagOf(clz), message);
    }
  }

  public static void warnWithThrowable(Class<?> clz, String message, Throwable throwable) {
    if (delegate.isLoggable(Log.WARN)) {
      delegate.warnWithThrowable(tagOf(clz), message, throwable);
    }
  }

  public static void warn(Class<?> clz, String message, Object... args) {
    if (delegate.isLoggable(Log.WARN)) {
      delegate.warn(tagOf(clz), format(message, args));
    }
  }

  public static void warnWithThrowable(Class<?> clz, Throwable throwable, String message, Object... args) {
    if (isLoggable(Log.WARN)) {
      // Formats first, then delegates to warnWithThrowable(Class, String, Throwable), which checks
      // WARN again.
      warnWithThrowable(clz, format(message, args), throwable);
    }
  }

  public static void warn(String tag, String message, Object... args) {
    if (delegate.isLoggable(Log.WARN)) {
      delegate.warn(tag, format(message, args));
    }
  }

  public static void errorWithThrowable2(Class<?> clz, String message, Throwable throwable) {
    if (delegate.isLoggable(Log.ERROR)) {
      delegate.errorWithThrowable(tagOf(clz), message, throwable);
    }
  }

  public static void wtf(String tag, String message, Object... args) {
    if (delegate.isLoggable(Log.ERROR)) {
      delegate.wtf(tag, format(message, args));
    }
  }
}
