/*
 * Creates a RateAppViewModel from an AppCache, taking the cache from the provider on each get call
 * so that every call returns a new view model. create only wraps the provider, and newInstance
 * builds the view model directly from a cache already in hand.
 */
package ru.renrevo.app.ui.main.rateApp;

import app.api.AppCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RateAppPresenterFactory implements Factory<RateAppViewModel> {
  private final Provider<AppCache> provider;

  public RateAppPresenterFactory(Provider<AppCache> provider) {
    this.provider = provider;
  }

  @Override
  public RateAppViewModel get() {
    return newInstance(provider.get());
  }

  public static RateAppPresenterFactory create(Provider<AppCache> provider) {
    return new RateAppPresenterFactory(provider);
  }

  public static RateAppViewModel newInstance(AppCache repository) {
    return new RateAppViewModel(repository);
  }
}
