/*
 * Builds a new ShopsSearchViewModel on every get() from a ShopsApi and a UserApi, in that order,
 * asking both providers at call time.
 */
package ru.renrevo.app.ui.shop.search;

import app.api.ShopsApi;
import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ShopsSearchViewModelFactory implements Factory<ShopsSearchViewModel> {
  private final Provider<ShopsApi> filterUseCaseProvider;

  private final Provider<UserApi> settingsProvider;

  public ShopsSearchViewModelFactory(Provider<ShopsApi> filterUseCaseProvider,
      Provider<UserApi> settingsProvider) {
    this.filterUseCaseProvider = filterUseCaseProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ShopsSearchViewModel get() {
    return newInstance(filterUseCaseProvider.get(), settingsProvider.get());
  }

  /**
   * Returns a new factory on every call; no factory instance is shared.
   */
  public static ShopsSearchViewModelFactory create(Provider<ShopsApi> filterUseCaseProvider,
      Provider<UserApi> settingsProvider) {
    return new ShopsSearchViewModelFactory(filterUseCaseProvider, settingsProvider);
  }

  /**
   * Direct path for callers that already hold both objects; it adds no null check.
   */
  public static ShopsSearchViewModel newInstance(ShopsApi filterUseCase, UserApi settings) {
    return new ShopsSearchViewModel(filterUseCase, settings);
  }
}
