/*
 * Supplies a new FeedbackMessageBus on every get call. The factory holds no state, so create hands
 * out one shared instance kept in a nested class that the JVM initializes the first time it is
 * used.
 */
package ru.renrevo.app.ui.more.feedback;

import dagger.internal.Factory;

public final class FeedbackMessageFactory implements Factory<FeedbackMessageBus> {
  @Override
  public FeedbackMessageBus get() {
    return newInstance();
  }

  public static FeedbackMessageFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedbackMessageBus newInstance() {
    return new FeedbackMessageBus();
  }

  private static final class InstanceHolder {
    private static final FeedbackMessageFactory INSTANCE = new FeedbackMessageFactory();
  }
}
