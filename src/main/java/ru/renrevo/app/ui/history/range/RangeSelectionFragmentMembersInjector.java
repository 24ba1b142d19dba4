/*
 * Sets a RangeSelectionFragment's formattingService field to the given DateFormatter when called.
 */
package ru.renrevo.app.ui.history.range;

import ru.renrevo.app.data.service.DateFormatter;

public final class RangeSelectionFragmentMembersInjector {
  public static void injectService(RangeSelectionFragment instance,
      DateFormatter service) {
    instance.formattingService = service;
  }
}
