/*
 * Static helper that field-injects an AppCache into the helperRepository field of a
 * ModalScanBadgeBottomSheet.
 */
package ru.renrevo.app.ui.promotions;

import app.api.AppCache;

public final class ModalScanBadgeBottomSheetMembersInjector {
  public static void injectScanBadgeResultHandler(ModalScanBadgeBottomSheet instance,
      AppCache scanBadgeResultHandler) {
    instance.helperRepository = scanBadgeResultHandler;
  }
}
