package ru.renrevo.app.ui.cards.add;

import ru.renrevo.app.data.service.DateFormatter;

public final class CardServiceInjector {
  /**
   * Targets AddCardFragment2, not AddCardFragment, and sets formattingService directly.
   */
  public static void injectService(AddCardFragment2 instance, DateFormatter formattingService) {
    instance.formattingService = formattingService;
  }
}
