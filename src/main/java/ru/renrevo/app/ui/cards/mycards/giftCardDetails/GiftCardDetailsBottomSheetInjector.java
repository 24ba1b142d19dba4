/*
 * Static setters for GiftCardDetailsBottomSheet: a DateFormatter goes to formattingService and a
 * GiftCardApi goes to giftCardRepository, each by direct field assignment.
 */
package ru.renrevo.app.ui.cards.mycards.giftCardDetails;

import app.api.GiftCardApi;
import ru.renrevo.app.data.service.DateFormatter;

public final class GiftCardDetailsBottomSheetInjector {
  public static void injectService(GiftCardDetailsBottomSheet instance,
      DateFormatter formattingService) {
    instance.formattingService = formattingService;
  }

  public static void injectRepository(GiftCardDetailsBottomSheet instance,
      GiftCardApi giftCardRepository) {
    instance.giftCardRepository = giftCardRepository;
  }
}
