/*
 * Supplies RangeSubmitViewModel instances, which need no dependencies. create always returns one
 * shared factory; get and newInstance build a new view model on each call.
 */
package ru.renrevo.app.ui.history.range;

import dagger.internal.Factory;

public final class RangeSelectionFactory implements Factory<RangeSubmitViewModel> {
  @Override
  public RangeSubmitViewModel get() {
    return newInstance();
  }

  public static RangeSelectionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RangeSubmitViewModel newInstance() {
    return new RangeSubmitViewModel();
  }

  // Holds the shared factory instance, created on first access.
  private static final class InstanceHolder {
    private static final RangeSelectionFactory INSTANCE = new RangeSelectionFactory();
  }
}
