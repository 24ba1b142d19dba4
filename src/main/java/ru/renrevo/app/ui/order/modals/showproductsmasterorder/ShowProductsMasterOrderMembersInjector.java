/*
 * Assigns the given DateFormatter to the sheet's formattingService field, with no checks on either
 * argument.
 */
package ru.renrevo.app.ui.order.modals.showproductsmasterorder;

import ru.renrevo.app.data.service.DateFormatter;

public final class ShowProductsMasterOrderMembersInjector {
  public static void injectSheetDependency(ShowProductsMasterOrderBottomSheet sheet,
      DateFormatter formattingService) {
    sheet.formattingService = formattingService;
  }
}
