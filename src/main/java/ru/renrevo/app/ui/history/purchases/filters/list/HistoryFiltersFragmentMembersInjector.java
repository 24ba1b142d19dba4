/*
 * Sets a HistoryFiltersFragment's formattingService field to the given DateFormatter when called.
 */
package ru.renrevo.app.ui.history.purchases.filters.list;

import ru.renrevo.app.data.service.DateFormatter;

public final class HistoryFiltersFragmentMembersInjector {
  public static void injectService(HistoryFiltersFragment instance,
      DateFormatter service) {
    instance.formattingService = service;
  }
}
