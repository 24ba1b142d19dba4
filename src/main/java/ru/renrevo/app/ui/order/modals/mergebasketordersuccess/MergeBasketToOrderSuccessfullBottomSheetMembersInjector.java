/*
 * Sets a MergeBasketToOrderSuccessfullBottomSheet's helperRepository field to the given AppCache,
 * overwriting any earlier value.
 */
package ru.renrevo.app.ui.order.modals.mergebasketordersuccess;

import app.api.AppCache;

public final class MergeBasketToOrderSuccessfullBottomSheetMembersInjector {
  public static void injectRepository(MergeBasketToOrderSuccessfullBottomSheet instance,
      AppCache repository) {
    instance.helperRepository = repository;
  }
}
