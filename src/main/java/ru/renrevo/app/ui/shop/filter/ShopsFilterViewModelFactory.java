/*
 * Builds a new ShopsFilterViewModel on every get() from a ShopsApi and a UserApi, in that order,
 * asking both providers at call time.
 */
package ru.renrevo.app.ui.shop.filter;

import app.api.ShopsApi;
import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ShopsFilterViewModelFactory implements Factory<ShopsFilterViewModel> {
  private final Provider<ShopsApi> filterUseCaseProvider;

  private final Provider<UserApi> settingsProvider;

  public ShopsFilterViewModelFactory(Provider<ShopsApi> filterUseCaseProvider,
      Provider<UserApi> settingsProvider) {
    this.filterUseCaseProvider = filterUseCaseProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ShopsFilterViewModel get() {
    return newInstance(filterUseCaseProvider.get(), settingsProvider.get());
  }

  /**
   * Returns a new factory on every call; unlike ShopsFilterPresenterFactory.create(), it shares no
   * instance.
   */
  public static ShopsFilterViewModelFactory create(Provider<ShopsApi> filterUseCaseProvider,
      Provider<UserApi> settingsProvider) {
    return new ShopsFilterViewModelFactory(filterUseCaseProvider, settingsProvider);
  }

  /**
   * Direct path for callers that already hold both objects; it adds no null check.
   */
  public static ShopsFilterViewModel newInstance(ShopsApi filterUseCase, UserApi settings) {
    return new ShopsFilterViewModel(filterUseCase, settings);
  }
}
