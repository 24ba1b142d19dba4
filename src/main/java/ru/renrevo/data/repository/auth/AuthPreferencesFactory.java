/*
 * Dagger factory that produces AuthConfig from a SharedPreferences provider. get() fetches the
 * preferences and passes them to newInstance, which calls the AuthConfig constructor. Each get()
 * creates a new AuthConfig, since only the provider is stored here.
 */
package ru.renrevo.data.repository.auth;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPreferencesFactory implements Factory<AuthConfig> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AuthPreferencesFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static AuthPreferencesFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AuthPreferencesFactory(sharedPreferencesProvider);
  }

  public static AuthConfig newInstance(SharedPreferences sharedPreferences) {
    return new AuthConfig(sharedPreferences);
  }

  @Override
  public AuthConfig get() {
    return newInstance(sharedPreferencesProvider.get());
  }
}
