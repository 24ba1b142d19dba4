/*
 * Supplies the favorites list's ProductClickListener. get takes the fragment from its provider and
 * has FavoritesListModule.provideBasketActions build the listener from it. A null result throws
 * NullPointerException.
 */
package ru.renrevo.app.ui.favorites.list;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesItemDelegateFactory implements Factory<ProductClickListener> {
  private final FavoritesListModule instance;
  private final Provider<FavoritesFragment> fragmentProvider;

  public FavoritesItemDelegateFactory(FavoritesListModule instance, Provider<FavoritesFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductClickListener provideItemDelegate(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideBasketActions(fragment));
  }

  @Override
  public ProductClickListener get() {
    // The fragment is fetched on each call, so the listener is built from whichever fragment the
    // provider returns at that moment.
    return provideItemDelegate(instance, fragmentProvider.get());
  }
}
