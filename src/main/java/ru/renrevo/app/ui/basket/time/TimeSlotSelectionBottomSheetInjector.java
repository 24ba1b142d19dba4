/*
 * Field injection helpers for TimeSlotSelectionBottomSheet: each static method writes one
 * dependency straight into a field of an already constructed sheet.
 */
package ru.renrevo.app.ui.basket.time;

import app.analytics.AnalyticsTracker;

import ru.renrevo.app.data.service.DateFormatter;

public final class TimeSlotSelectionBottomSheetInjector {
  public static void injectSlotPresenter(TimeSlotSelectionBottomSheet instance,
      AnalyticsTracker tracker) {
    instance.analytics = tracker;
  }

  public static void injectDataService(TimeSlotSelectionBottomSheet instance,
      DateFormatter dateFormatter) {
    instance.service = dateFormatter;
  }
}
