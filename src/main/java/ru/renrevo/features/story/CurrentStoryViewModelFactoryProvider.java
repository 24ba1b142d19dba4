/*
 * Dagger factory that produces CurrentStoryViewModel.Factory from providers of StoriesApi and
 * ErrorHandler. Unlike the repository factories, get() passes the providers themselves rather than
 * calling their get(). The view-model factory therefore decides when, and how often, to obtain
 * those dependencies. Each get() returns a new Factory.
 */
package ru.renrevo.features.story;

import app.api.StoriesApi;
import app.analytics.ErrorHandler;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentStoryViewModelFactoryProvider implements Factory<CurrentStoryViewModel.Factory> {
  private final Provider<StoriesApi> repositoryProvider;

  private final Provider<ErrorHandler> coreProvider;

  public CurrentStoryViewModelFactoryProvider(Provider<StoriesApi> repositoryProvider,
      Provider<ErrorHandler> coreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.coreProvider = coreProvider;
  }

  public static CurrentStoryViewModelFactoryProvider create(
      Provider<StoriesApi> repositoryProvider, Provider<ErrorHandler> coreProvider) {
    return new CurrentStoryViewModelFactoryProvider(repositoryProvider, coreProvider);
  }

  public static CurrentStoryViewModel.Factory newInstance(
      Provider<StoriesApi> repository, Provider<ErrorHandler> core) {
    return new CurrentStoryViewModel.Factory(repository, core);
  }

  @Override
  public CurrentStoryViewModel.Factory get() {
    // Neither provider is called here, so building the Factory does not create a StoriesApi or an
    // ErrorHandler.
    return newInstance(repositoryProvider, coreProvider);
  }
}
