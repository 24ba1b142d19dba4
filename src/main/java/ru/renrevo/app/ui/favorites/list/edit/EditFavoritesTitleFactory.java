package ru.renrevo.app.ui.favorites.list.edit;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditFavoritesTitleFactory implements Factory<PromotionItemListener> {
  /**
   * Builds the PromotionItemListener from the edit fragment, and EditFavoritesFlowFactory takes it
   * as titleAdapterDelegate.
   */
  public static PromotionItemListener provideTitleDelegate(
      EditFavoritesDelegates instance, EditFavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideCommonActions(fragment));
  }
}
