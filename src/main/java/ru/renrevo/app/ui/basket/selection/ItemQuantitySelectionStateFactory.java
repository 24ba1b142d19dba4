/*
 * get() builds a new SelectionViewModel, which needs no dependencies, on every call, while create
 * always returns one shared factory instance.
 */
package ru.renrevo.app.ui.basket.selection;

import dagger.internal.Factory;

public final class ItemQuantitySelectionStateFactory implements Factory<SelectionViewModel> {
  @Override
  public SelectionViewModel get() {
    return newInstance();
  }

  public static ItemQuantitySelectionStateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectionViewModel newInstance() {
    return new SelectionViewModel();
  }

  /**
   * The JVM initializes this nested holder on the first create() call, so INSTANCE is built
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final ItemQuantitySelectionStateFactory INSTANCE = new ItemQuantitySelectionStateFactory();
  }
}
