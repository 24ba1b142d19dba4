/*
 * Sets two fields on a SignUpCardFragment: dataService gets a DateFormatter and validationService
 * gets an InputValidator. Each method writes one field without a null check.
 */
package ru.renrevo.app.ui.signup;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.data.service.InputValidator;

public final class SignUpCardFragmentInjector {
  public static void injectPresenter(SignUpCardFragment instance, DateFormatter presenter) {
    instance.dataService = presenter;
  }

  public static void injectRouter(SignUpCardFragment instance, InputValidator router) {
    instance.validationService = router;
  }
}
