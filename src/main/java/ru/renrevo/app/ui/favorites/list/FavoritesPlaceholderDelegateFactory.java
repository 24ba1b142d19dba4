/*
 * Supplies the favorites list's ProductSelectListener. get takes the fragment from its provider
 * and has FavoritesListModule.provideFavoriteExtraActions build the listener from it. A null
 * result throws NullPointerException rather than reaching the delegate map.
 */
package ru.renrevo.app.ui.favorites.list;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesPlaceholderDelegateFactory implements Factory<ProductSelectListener> {
  private final FavoritesListModule instance;
  private final Provider<FavoritesFragment> fragmentProvider;

  public FavoritesPlaceholderDelegateFactory(FavoritesListModule instance, Provider<FavoritesFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductSelectListener providePlaceholderDelegate(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideFavoriteExtraActions(fragment));
  }

  @Override
  public ProductSelectListener get() {
    // The fragment is fetched on each call, so the listener is built from whichever fragment the
    // provider returns at that moment.
    return providePlaceholderDelegate(instance, fragmentProvider.get());
  }
}
