package ru.renrevo.app.ui.favorites.list.edit;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditFavoritesPlaceholderFactory implements Factory<ProductSelectListener> {
  /**
   * provideExtraFavoriteAction builds the ProductSelectListener from the edit fragment, and it
   * becomes placeholderAdapterDelegate in the flow.
   */
  public static ProductSelectListener providePlaceholderDelegate(
      EditFavoritesDelegates instance, EditFavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideExtraFavoriteAction(fragment));
  }
}
