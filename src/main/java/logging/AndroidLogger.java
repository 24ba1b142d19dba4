/*
 * Writes log lines to Android's Log under a tag built as tagPrefix plus a colon plus the caller's
 * tag. The WithThrowable variants append the throwable's stack trace to the message. Only the
 * static instance exists, because the constructor is private. The print methods log whatever they
 * receive; level filtering lives in isLoggable, which callers such as Logger check first.
 */
package logging;

import android.util.Log;

public class AndroidLogger implements LogDelegate {
  public static final AndroidLogger instance = new AndroidLogger();
  private String tagPrefix = "unknown";
  /**
   * isLoggable compares against this value. With WARN, the levels WARN and ERROR pass, while DEBUG
   * and VERBOSE are refused.
   */
  private int minLevel = Log.WARN;

  private AndroidLogger() {
  }

  public static AndroidLogger getInstance() {
    return instance;
  }

  private static String messageWithStackTrace(String message, Throwable throwable) {
    // A null throwable yields the message followed by a bare newline, because stackTraceOf returns
    // an empty string for it.
    return message + "\n" + stackTraceOf(throwable);
  }

  private static String stackTraceOf(Throwable throwable) {
    if (throwable == null) {
      return "";
    } else {
      return Log.getStackTraceString(throwable);
    }
  }

  private String prefixTag(String tag) {
    // With the default prefix, the tag Cart becomes unknown:Cart. A null prefix leaves the tag
    // unchanged.
    return tagPrefix != null ? tagPrefix + ":" + tag : tag;
  }

  private void printLog(int priority, String tag, String message) {
    Log.println(priority, this.prefixTag(tag), message);
  }

  private void printLogWithThrowable(int priority, String tag, String message, Throwable throwable) {
    Log.println(priority, this.prefixTag(tag), messageWithStackTrace(message, throwable));
  }

  @Override
  public void debug(String tag, String message) {
    this.printLog(Log.DEBUG, tag, message);
  }

  @Override
  public void warn(String tag, String message) {
    this.printLog(Log.WARN, tag, message);
  }

  @Override
  public void error(String tag, String message) {
    this.printLog(Log.ERROR, tag, message);
  }

  @Override
  public void verbose(String tag, String message) {
    this.printLog(Log.VERBOSE, tag, message);
  }

  @Override
  public void wtf(String tag, String message) {
    // wtf is printed at ERROR priority through Log.println, not through Log.wtf.
    this.printLog(Log.ERROR, tag, message);
  }

  @Override
  public void debugWithThrowable(String tag, String message, Throwable throwable) {
    this.printLogWithThrowable(Log.DEBUG, tag, message, throwable);
  }

  @Override
  public void errorWithThrowable(String tag, String message, Throwable throwable) {
    this.printLogWithThrowable(Log.ERROR, tag, message, throwable);
  }

  @Override
  public void warnWithThrowable(String tag, String message, Throwable throwable) {
    this.printLogWithThrowable(Log.WARN, tag, message, throwable);
  }

  @Override
  public void wtfWithThrowable(String tag, String message, Throwable throwable) {
    this.printLogWithThrowable(Log.ERROR, tag, message, throwable);
  }

  @Override
  public boolean isLoggable(int level) {
    return this.minLevel <= level;
  }
}
