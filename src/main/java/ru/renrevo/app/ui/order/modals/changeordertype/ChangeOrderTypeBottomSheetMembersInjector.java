/*
 * Stores the UserApi passed in into a ChangeOrderTypeBottomSheet's refundRepository field; no
 * other field is touched.
 */
package ru.renrevo.app.ui.order.modals.changeordertype;

import app.api.UserApi;

public final class ChangeOrderTypeBottomSheetMembersInjector {
  public static void injectRefundRepository(ChangeOrderTypeBottomSheet instance,
      UserApi refundRepository) {
    instance.refundRepository = refundRepository;
  }
}
