package ru.renrevo.app.ui.favorites.list;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesTitleDelegateFactory implements Factory<PromotionItemListener> {
  /**
   * provideCommonActions turns the fragment into the PromotionItemListener passed on as
   * titleAdapterDelegate.
   */
  public static PromotionItemListener provideTitleDelegate(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideCommonActions(fragment));
  }
}
