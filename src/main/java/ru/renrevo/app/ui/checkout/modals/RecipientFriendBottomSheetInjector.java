/*
 * Sets the helperRepository field of an existing RecipientFriendBottomSheet to the given AppCache.
 */
package ru.renrevo.app.ui.checkout.modals;

import app.api.AppCache;

public final class RecipientFriendBottomSheetInjector {
  public static void injectDeliveryRepository(RecipientFriendBottomSheet instance,
      AppCache deliveryRepository) {
    instance.helperRepository = deliveryRepository;
  }
}
