/*
 * Supplies FilterSelectionViewModel instances, which need no dependencies. create always returns
 * one shared factory, while get and newInstance build a new view model each time.
 */
package ru.renrevo.app.ui.history.purchases.filters.selectable;

import dagger.internal.Factory;

public final class SelectableFilterFactory implements Factory<FilterSelectionViewModel> {
  @Override
  public FilterSelectionViewModel get() {
    return newInstance();
  }

  public static SelectableFilterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilterSelectionViewModel newInstance() {
    return new FilterSelectionViewModel();
  }

  // Holds the shared factory instance, created on first access.
  private static final class InstanceHolder {
    private static final SelectableFilterFactory INSTANCE = new SelectableFilterFactory();
  }
}
