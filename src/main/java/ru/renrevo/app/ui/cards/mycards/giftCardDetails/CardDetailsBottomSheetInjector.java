package ru.renrevo.app.ui.cards.mycards.giftCardDetails;

import app.api.UserApi;

/**
 * Assigns a UserApi directly to CardDetailsBottomSheet's profileRepository field.
 */
public final class CardDetailsBottomSheetInjector {
  public static void injectRepository(CardDetailsBottomSheet instance, UserApi profileRepository) {
    instance.profileRepository = profileRepository;
  }
}
