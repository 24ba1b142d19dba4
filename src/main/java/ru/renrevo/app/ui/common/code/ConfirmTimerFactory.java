/*
 * Makes ConfirmTimer objects, a new one for each get or newInstance call.
 */
package ru.renrevo.app.ui.common.code;

import dagger.internal.Factory;

public final class ConfirmTimerFactory implements Factory<ConfirmTimer> {
  @Override
  public ConfirmTimer get() {
    return newInstance();
  }

  public static ConfirmTimerFactory create() {
    return ConfirmTimerFactory.InstanceHolder.INSTANCE;
  }

  public static ConfirmTimer newInstance() {
    return new ConfirmTimer();
  }

  /**
   * The holder is loaded, and its single factory built, on first use by create; class
   * initialization makes this one-time step thread-safe.
   */
  private static final class InstanceHolder {
    private static final ConfirmTimerFactory INSTANCE = new ConfirmTimerFactory();
  }
}
