/*
 * Supplies FiltersSubjectViewModel instances, which take no dependencies. create always returns
 * the one shared factory, while get and newInstance construct a fresh view model on each call.
 */
package ru.renrevo.app.ui.history.purchases.filters.list;

import dagger.internal.Factory;

public final class HistoryFilterListFactory implements Factory<FiltersSubjectViewModel> {
  @Override
  public FiltersSubjectViewModel get() {
    return newInstance();
  }

  public static HistoryFilterListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FiltersSubjectViewModel newInstance() {
    return new FiltersSubjectViewModel();
  }

  // Holds the shared factory instance, created on first access.
  private static final class InstanceHolder {
    private static final HistoryFilterListFactory INSTANCE = new HistoryFilterListFactory();
  }
}
