/*
 * Supplies TokenRepository objects for dependency injection from a TokenStorage, an ApiToken, an
 * ErrorHandler and a StateSource. Each get() resolves the four providers in that order and
 * newInstance passes them positionally to the repository constructor. The same TokenStorage type
 * also feeds TokenInterceptor through its own factory; whether both receive one object depends on
 * the binding.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import app.analytics.StateSource;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiToken;
import ru.renrevo.data.repository.auth.TokenStorage;

import dagger.internal.Factory;

public final class TokenRepositoryFactory implements Factory<TokenRepository> {
  /**
   * Holds the TokenStorage provider under the name authRepositoryProvider; its value becomes the
   * first constructor argument.
   */
  private final Provider<TokenStorage> authRepositoryProvider;

  private final Provider<ApiToken> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Holds the StateSource provider under the name tokenStorageProvider; its value becomes the
   * fourth argument.
   */
  private final Provider<StateSource> tokenStorageProvider;

  public TokenRepositoryFactory(Provider<TokenStorage> authRepositoryProvider,
      Provider<ApiToken> apiProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<StateSource> tokenStorageProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  public static TokenRepositoryFactory create(Provider<TokenStorage> authRepositoryProvider,
      Provider<ApiToken> apiProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<StateSource> tokenStorageProvider) {
    return new TokenRepositoryFactory(authRepositoryProvider, apiProvider, errorHandlerProvider,
        tokenStorageProvider);
  }

  public static TokenRepository newInstance(TokenStorage authRepository, ApiToken api,
      ErrorHandler errorHandler, StateSource tokenStorage) {
    return new TokenRepository(authRepository, api, errorHandler, tokenStorage);
  }

  @Override
  public TokenRepository get() {
    // Arguments evaluate left to right, so TokenStorage is resolved first and StateSource last; a
    // new repository is built on every call.
    return newInstance(authRepositoryProvider.get(), apiProvider.get(), errorHandlerProvider.get(),
        tokenStorageProvider.get());
  }
}
