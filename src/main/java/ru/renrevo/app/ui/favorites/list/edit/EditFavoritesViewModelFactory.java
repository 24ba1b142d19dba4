/*
 * Creates EditFavoritesViewModel instances from a FavoritesApi and an AppCache. get resolves both
 * providers on each call and passes them to newInstance, which calls the constructor in the same
 * order. newInstance can also be used directly when both dependencies are already at hand.
 */
package ru.renrevo.app.ui.favorites.list.edit;

import app.api.AppCache;
import app.api.FavoritesApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EditFavoritesViewModelFactory implements Factory<EditFavoritesViewModel> {
  private final Provider<FavoritesApi> favoritesRepositoryProvider;

  private final Provider<AppCache> editorProvider;

  public EditFavoritesViewModelFactory(Provider<FavoritesApi> favoritesRepositoryProvider,
      Provider<AppCache> editorProvider) {
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.editorProvider = editorProvider;
  }

  @Override
  public EditFavoritesViewModel get() {
    // A new view model is built on every call. Both dependencies come fresh from their providers,
    // so any sharing depends on how the providers are scoped.
    return newInstance(favoritesRepositoryProvider.get(), editorProvider.get());
  }

  public static EditFavoritesViewModelFactory create(
      Provider<FavoritesApi> favoritesRepositoryProvider,
      Provider<AppCache> editorProvider) {
    return new EditFavoritesViewModelFactory(favoritesRepositoryProvider, editorProvider);
  }

  public static EditFavoritesViewModel newInstance(FavoritesApi favoritesRepository,
      AppCache editor) {
    return new EditFavoritesViewModel(favoritesRepository, editor);
  }
}
