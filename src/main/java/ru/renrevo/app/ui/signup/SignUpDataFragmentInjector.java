/*
 * Sets a SignUpDataFragment's dateFormats field to a DateFormatter and its userRepository field to
 * an InputValidator. Each method writes one field with no null check.
 */
package ru.renrevo.app.ui.signup;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.data.service.InputValidator;

public final class SignUpDataFragmentInjector {
  public static void injectPresenter(SignUpDataFragment instance, DateFormatter presenter) {
    instance.dateFormats = presenter;
  }

  public static void injectRouter(SignUpDataFragment instance, InputValidator router) {
    instance.userRepository = router;
  }
}
