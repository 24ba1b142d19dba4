/*
 * Writes the AuthConfig into AboutAppFragment's hostContainer field and the SharedPreferences into
 * its sharedPreferences field, each by direct assignment with no null check.
 */
package ru.renrevo.app.ui.more.about;

import android.content.SharedPreferences;

import ru.renrevo.data.repository.auth.AuthConfig;

public final class AboutAppFragmentMembersInjector {
  public static void injectDependency(AboutAppFragment instance, AuthConfig dependency) {
    instance.hostContainer = dependency;
  }

  public static void injectPreferences(AboutAppFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
