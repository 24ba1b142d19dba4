/*
 * Supplies the favorites list's ProductPositionListener. get takes the fragment from its provider
 * and has FavoritesListModule.provideBeamActions build the listener from it. A null result throws
 * NullPointerException.
 */
package ru.renrevo.app.ui.favorites.list;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesHeaderDelegateFactory implements Factory<ProductPositionListener> {
  private final FavoritesListModule instance;
  private final Provider<FavoritesFragment> fragmentProvider;

  public FavoritesHeaderDelegateFactory(FavoritesListModule instance, Provider<FavoritesFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductPositionListener provideHeaderDelegate(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideBeamActions(fragment));
  }

  @Override
  public ProductPositionListener get() {
    // The fragment is fetched on each call, so the listener is built from whichever fragment the
    // provider returns at that moment.
    return provideHeaderDelegate(instance, fragmentProvider.get());
  }
}
