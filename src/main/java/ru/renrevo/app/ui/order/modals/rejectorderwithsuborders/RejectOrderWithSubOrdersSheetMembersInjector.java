/*
 * Assigns the given AppCache to the sheet's helperRepository field; there is no other work and no
 * null check.
 */
package ru.renrevo.app.ui.order.modals.rejectorderwithsuborders;

import app.api.AppCache;

public final class RejectOrderWithSubOrdersSheetMembersInjector {
  public static void injectSheetDependency(RejectOrderWithSubOrdersBottomSheet sheet,
      AppCache helperRepository) {
    sheet.helperRepository = helperRepository;
  }
}
