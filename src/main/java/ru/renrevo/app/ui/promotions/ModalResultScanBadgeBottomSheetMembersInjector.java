/*
 * Static setters that field-inject a ModalResultScanBadgeBottomSheet: one writes an
 * AnalyticsTracker into its analytics field and the other writes an AppCache into
 * helperRepository. Each touches only its own field, so their call order does not matter.
 */
package ru.renrevo.app.ui.promotions;

import app.analytics.AnalyticsTracker;

import app.api.AppCache;

public final class ModalResultScanBadgeBottomSheetMembersInjector {
  public static void injectBadgeSettings(ModalResultScanBadgeBottomSheet instance,
      AnalyticsTracker badgeSettings) {
    instance.analytics = badgeSettings;
  }

  public static void injectScanBadgeResultHandler(ModalResultScanBadgeBottomSheet instance,
      AppCache scanBadgeResultHandler) {
    instance.helperRepository = scanBadgeResultHandler;
  }
}
