/*
 * Builds OrderPayStatusViewModel instances from a single AppCache provider.
 */
package ru.renrevo.app.ui.order.modals.orderPayStatus;

import app.api.AppCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OrderPayStatusViewModelFactory implements Factory<OrderPayStatusViewModel> {
  private final Provider<AppCache> repositoryProvider;

  /**
   * The provider is held as is, and resolving it is deferred until get.
   */
  public OrderPayStatusViewModelFactory(Provider<AppCache> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static OrderPayStatusViewModelFactory create(Provider<AppCache> repositoryProvider) {
    return new OrderPayStatusViewModelFactory(repositoryProvider);
  }

  public static OrderPayStatusViewModel newInstance(AppCache repository) {
    return new OrderPayStatusViewModel(repository);
  }

  @Override
  public OrderPayStatusViewModel get() {
    // A new view model is created on every call, and each one wraps whatever AppCache the provider
    // returns at that moment.
    return newInstance(repositoryProvider.get());
  }
}
