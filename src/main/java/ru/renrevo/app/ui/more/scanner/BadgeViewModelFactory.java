/*
 * Builds BadgeViewModel instances for Dagger's Factory contract. It holds a ShopApi provider and
 * resolves it only when get is called.
 */
package ru.renrevo.app.ui.more.scanner;

import app.api.ShopApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BadgeViewModelFactory implements Factory<BadgeViewModel> {
  private final Provider<ShopApi> repositoryProvider;

  public BadgeViewModelFactory(Provider<ShopApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static BadgeViewModelFactory create(Provider<ShopApi> repositoryProvider) {
    return new BadgeViewModelFactory(repositoryProvider);
  }

  public static BadgeViewModel newInstance(ShopApi repository) {
    return new BadgeViewModel(repository);
  }

  @Override
  public BadgeViewModel get() {
    // Each call fetches a ShopApi from the provider and constructs a new view model, so nothing is
    // cached here.
    return newInstance(repositoryProvider.get());
  }
}
