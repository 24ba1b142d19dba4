package ru.renrevo.app.ui.favorites.list;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesHeaderDelegateFactory implements Factory<ProductPositionListener> {
  /**
   * The beam actions come from the fragment and are handed on as the ProductPositionListener.
   */
  public static ProductPositionListener provideHeaderDelegate(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideBeamActions(fragment));
  }
}
