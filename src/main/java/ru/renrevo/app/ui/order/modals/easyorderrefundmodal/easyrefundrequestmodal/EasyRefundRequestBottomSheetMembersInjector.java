/*
 * Assigns the given AppCache to an EasyRefundRequestBottomSheet's helperRepository field,
 * replacing any value already there.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal.easyrefundrequestmodal;

import app.api.AppCache;

public final class EasyRefundRequestBottomSheetMembersInjector {
  public static void injectRepository(EasyRefundRequestBottomSheet instance,
      AppCache repository) {
    instance.helperRepository = repository;
  }
}
