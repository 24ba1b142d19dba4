/*
 * Creates EnterEmailModel instances for Dagger. A UserApi provider and an ErrorHandler provider
 * are stored. get() resolves them in that order and passes them to newInstance, which constructs
 * the model.
 */
package ru.renrevo.app.ui.payment.checkemail;

import app.analytics.ErrorHandler;

import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EnterEmailModelFactory implements Factory<EnterEmailModel> {
  private final Provider<UserApi> emailRepositoryProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  public EnterEmailModelFactory(Provider<UserApi> emailRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider) {
    this.emailRepositoryProvider = emailRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static EnterEmailModelFactory create(Provider<UserApi> emailRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider) {
    return new EnterEmailModelFactory(emailRepositoryProvider, resourcesProvider);
  }

  /**
   * Builds the model straight from resolved dependencies, skipping the providers.
   */
  public static EnterEmailModel newInstance(UserApi emailRepository, ErrorHandler resources) {
    return new EnterEmailModel(emailRepository, resources);
  }

  @Override
  public EnterEmailModel get() {
    // Each call fetches new values from both providers and builds a separate model.
    return newInstance(emailRepositoryProvider.get(), resourcesProvider.get());
  }
}
