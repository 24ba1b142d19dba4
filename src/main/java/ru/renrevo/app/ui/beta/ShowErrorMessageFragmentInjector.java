/*
 * Static setters for ShowErrorMessageFragment: one stores an AuthConfig in hostContainer, and the
 * other stores SharedPreferences in sharedPreferences, each by direct field assignment.
 */
package ru.renrevo.app.ui.beta;

import android.content.SharedPreferences;

import ru.renrevo.data.repository.auth.AuthConfig;

public final class ShowErrorMessageFragmentInjector {
  public static void injectSessionRepository(ShowErrorMessageFragment instance,
      AuthConfig hostContainer) {
    instance.hostContainer = hostContainer;
  }

  public static void injectPreferences(ShowErrorMessageFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
