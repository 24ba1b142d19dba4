package ru.renrevo.app.ui.catalog.product.shopsremains;

import errors.ErrorHandler;

import app.api.BasketApi;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies shop-remains view models from a BasketApi and an ErrorHandler.
 */
public final class ShopsRemainsViewModelFactory implements Factory<ShopsRemainsViewModel> {
  private final Provider<BasketApi> repositoryProvider;
  private final Provider<ErrorHandler> sessionProvider;

  public ShopsRemainsViewModelFactory(Provider<BasketApi> repositoryProvider,
      Provider<ErrorHandler> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ShopsRemainsViewModel get() {
    // Each call resolves both providers and returns a new view model.
    return newInstance(repositoryProvider.get(), sessionProvider.get());
  }

  public static ShopsRemainsViewModelFactory create(Provider<BasketApi> repositoryProvider,
      Provider<ErrorHandler> sessionProvider) {
    return new ShopsRemainsViewModelFactory(repositoryProvider, sessionProvider);
  }

  public static ShopsRemainsViewModel newInstance(BasketApi repository, ErrorHandler session) {
    return new ShopsRemainsViewModel(repository, session);
  }
}
