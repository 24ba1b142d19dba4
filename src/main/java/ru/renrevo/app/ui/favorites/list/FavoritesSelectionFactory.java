/*
 * Supplies the favorites list's PromoCallback. get takes the fragment from its provider and has
 * FavoritesListModule.provideBeamProgressAction build the callback from it. A null result throws
 * NullPointerException.
 */
package ru.renrevo.app.ui.favorites.list;

import javax.inject.Provider;
import beam.PromoCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesSelectionFactory implements Factory<PromoCallback> {
  private final FavoritesListModule instance;
  private final Provider<FavoritesFragment> fragmentProvider;

  public FavoritesSelectionFactory(FavoritesListModule instance, Provider<FavoritesFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static PromoCallback provideSelectionTracker(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideBeamProgressAction(fragment));
  }

  @Override
  public PromoCallback get() {
    // The fragment is fetched on each call rather than held, so each result comes from the
    // provider's current fragment.
    return provideSelectionTracker(instance, fragmentProvider.get());
  }
}
