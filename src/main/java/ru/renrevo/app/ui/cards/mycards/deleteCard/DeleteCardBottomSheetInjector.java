package ru.renrevo.app.ui.cards.mycards.deleteCard;

import ru.renrevo.app.data.service.DateFormatter;

/**
 * Assigns a DateFormatter directly to DeleteCardBottomSheet's service field.
 */
public final class DeleteCardBottomSheetInjector {
  public static void injectService(DeleteCardBottomSheet instance, DateFormatter service) {
    instance.service = service;
  }
}
