/*
 * Supplies TokenInterceptor objects for dependency injection, each built from a TokenStorage and a
 * SharedPreferences taken from two providers. Callers either hold this factory and call get(), or
 * call newInstance directly when both values are already at hand.
 */
package ru.renrevo.data.network.interceptors;

import android.content.SharedPreferences;

import javax.inject.Provider;

import ru.renrevo.data.repository.auth.TokenStorage;

import dagger.internal.Factory;

public final class AuthInterceptorFactory implements Factory<TokenInterceptor> {
  private final Provider<TokenStorage> authRepositoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public AuthInterceptorFactory(Provider<TokenStorage> authRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static AuthInterceptorFactory create(Provider<TokenStorage> authRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AuthInterceptorFactory(authRepositoryProvider, preferencesProvider);
  }

  public static TokenInterceptor newInstance(TokenStorage authRepository,
      SharedPreferences preferences) {
    return new TokenInterceptor(authRepository, preferences);
  }

  @Override
  public TokenInterceptor get() {
    // Both providers are resolved on every call, and a new interceptor is built each time; nothing
    // is cached here.
    return newInstance(authRepositoryProvider.get(), preferencesProvider.get());
  }
}
