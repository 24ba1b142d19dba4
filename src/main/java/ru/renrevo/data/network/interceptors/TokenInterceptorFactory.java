/*
 * Supplies HostInterceptor objects for dependency injection, each built from the AuthConfig that
 * one provider returns. get() resolves that provider at call time and hands the value to
 * newInstance.
 */
package ru.renrevo.data.network.interceptors;

import javax.inject.Provider;

import ru.renrevo.data.repository.auth.AuthConfig;

import dagger.internal.Factory;

public final class TokenInterceptorFactory implements Factory<HostInterceptor> {
  private final Provider<AuthConfig> tokenRepositoryProvider;

  public TokenInterceptorFactory(Provider<AuthConfig> tokenRepositoryProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  public static TokenInterceptorFactory create(
      Provider<AuthConfig> tokenRepositoryProvider) {
    return new TokenInterceptorFactory(tokenRepositoryProvider);
  }

  public static HostInterceptor newInstance(AuthConfig tokenRepository) {
    return new HostInterceptor(tokenRepository);
  }

  @Override
  public HostInterceptor get() {
    // A new HostInterceptor is built per call; whether the AuthConfig is shared depends on the
    // provider passed to the constructor.
    return newInstance(tokenRepositoryProvider.get());
  }
}
