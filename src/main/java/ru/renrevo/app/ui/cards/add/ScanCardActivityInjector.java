/*
 * Assigns an InputValidator directly to ScanCardActivity's validationService field.
 */
package ru.renrevo.app.ui.cards.add;

import ru.renrevo.app.data.service.InputValidator;

public final class ScanCardActivityInjector {
  public static void injectService(ScanCardActivity instance, InputValidator validationService) {
    instance.validationService = validationService;
  }
}
