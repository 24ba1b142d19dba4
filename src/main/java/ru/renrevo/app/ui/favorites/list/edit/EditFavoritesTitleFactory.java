/*
 * Supplies the edit screen's PromotionItemListener. get takes the edit fragment from its provider
 * and has EditFavoritesDelegates.provideCommonActions build the listener from it. A null result
 * throws NullPointerException.
 */
package ru.renrevo.app.ui.favorites.list.edit;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditFavoritesTitleFactory implements Factory<PromotionItemListener> {
  private final EditFavoritesDelegates instance;
  private final Provider<EditFavoritesFragment> fragmentProvider;

  public EditFavoritesTitleFactory(EditFavoritesDelegates instance, Provider<EditFavoritesFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static PromotionItemListener provideTitleDelegate(
      EditFavoritesDelegates instance, EditFavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideCommonActions(fragment));
  }

  @Override
  public PromotionItemListener get() {
    // The fragment is fetched on each call, so the listener is built from whichever fragment the
    // provider returns at that moment.
    return provideTitleDelegate(instance, fragmentProvider.get());
  }
}
