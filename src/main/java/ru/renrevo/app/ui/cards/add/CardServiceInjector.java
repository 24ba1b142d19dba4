package ru.renrevo.app.ui.cards.add;

import ru.renrevo.app.data.service.DateFormatter;

public final class CardServiceInjector {
  /**
   * Targets CardAddedFragment, not AddCardFragment, and sets formattingService directly.
   */
  public static void injectService(CardAddedFragment instance, DateFormatter formattingService) {
    instance.formattingService = formattingService;
  }
}
