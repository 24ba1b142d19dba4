/*
 * Assigns an InputValidator directly to AddCardFragment's validationService field.
 */
package ru.renrevo.app.ui.cards.add;

import ru.renrevo.app.data.service.InputValidator;

public final class AddCardFragmentInjector {
  public static void injectService(AddCardFragment instance, InputValidator validationService) {
    instance.validationService = validationService;
  }
}
