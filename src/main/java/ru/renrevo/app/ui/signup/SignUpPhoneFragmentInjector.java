/*
 * Writes four dependencies into a SignUpPhoneFragment, one field per method. A DateFormatter goes
 * into formattingService, an AuthConfig into hostContainer, SharedPreferences into
 * sharedPreferences and an InputValidator into validationService. The methods share no state and
 * check nothing, so they can run in any order.
 */
package ru.renrevo.app.ui.signup;

import android.content.SharedPreferences;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.data.service.InputValidator;
import ru.renrevo.data.repository.auth.AuthConfig;

public final class SignUpPhoneFragmentInjector {
  public static void injectPresenter(SignUpPhoneFragment instance, DateFormatter presenter) {
    instance.formattingService = presenter;
  }

  public static void injectRepository(SignUpPhoneFragment instance, AuthConfig repository) {
    instance.hostContainer = repository;
  }

  public static void injectPreferences(SignUpPhoneFragment instance, SharedPreferences preferences) {
    instance.sharedPreferences = preferences;
  }

  public static void injectRouter(SignUpPhoneFragment instance, InputValidator router) {
    instance.validationService = router;
  }
}
