/*
 * Creates AddCollectionViewModel instances from a FavoritesApi. get pulls the API from the stored
 * provider on each call, while newInstance takes an API the caller already holds.
 */
package ru.renrevo.app.ui.favorites.add;

import app.api.FavoritesApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AddCollectionViewModelFactory implements Factory<AddCollectionViewModel> {
  private final Provider<FavoritesApi> repositoryProvider;

  public AddCollectionViewModelFactory(Provider<FavoritesApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddCollectionViewModel get() {
    // Each call builds a new view model, and nothing is cached.
    return newInstance(repositoryProvider.get());
  }

  public static AddCollectionViewModelFactory create(Provider<FavoritesApi> repositoryProvider) {
    return new AddCollectionViewModelFactory(repositoryProvider);
  }

  public static AddCollectionViewModel newInstance(FavoritesApi repository) {
    return new AddCollectionViewModel(repository);
  }
}
