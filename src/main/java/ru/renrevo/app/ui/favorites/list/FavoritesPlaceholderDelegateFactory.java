package ru.renrevo.app.ui.favorites.list;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesPlaceholderDelegateFactory implements Factory<ProductSelectListener> {
  /**
   * provideFavoriteExtraActions turns the fragment into the ProductSelectListener passed on as
   * placeholderAdapterDelegate.
   */
  public static ProductSelectListener providePlaceholderDelegate(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideFavoriteExtraActions(fragment));
  }
}
