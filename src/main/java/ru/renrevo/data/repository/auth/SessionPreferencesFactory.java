/*
 * Dagger factory that produces TokenStorage from a SharedPreferences provider. get() fetches the
 * preferences and hands them to newInstance, which calls the TokenStorage constructor. Every get()
 * creates a new TokenStorage, since only the provider is kept.
 */
package ru.renrevo.data.repository.auth;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionPreferencesFactory implements Factory<TokenStorage> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SessionPreferencesFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static SessionPreferencesFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SessionPreferencesFactory(sharedPreferencesProvider);
  }

  public static TokenStorage newInstance(SharedPreferences sharedPreferences) {
    return new TokenStorage(sharedPreferences);
  }

  @Override
  public TokenStorage get() {
    return newInstance(sharedPreferencesProvider.get());
  }
}
