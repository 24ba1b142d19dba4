package ru.renrevo.app.ui.favorites.list;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesItemDelegateFactory implements Factory<ProductClickListener> {
  /**
   * The basket actions come from the fragment, so this ProductClickListener is tied to that
   * fragment.
   */
  public static ProductClickListener provideItemDelegate(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideBasketActions(fragment));
  }
}
