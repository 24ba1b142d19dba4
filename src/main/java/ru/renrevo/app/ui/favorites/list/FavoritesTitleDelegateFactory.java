/*
 * Supplies the favorites list's PromotionItemListener. get takes the fragment from its provider
 * and has FavoritesListModule.provideCommonActions build the listener from it. A null result
 * throws NullPointerException.
 */
package ru.renrevo.app.ui.favorites.list;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesTitleDelegateFactory implements Factory<PromotionItemListener> {
  private final FavoritesListModule instance;
  private final Provider<FavoritesFragment> fragmentProvider;

  public FavoritesTitleDelegateFactory(FavoritesListModule instance, Provider<FavoritesFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static PromotionItemListener provideTitleDelegate(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideCommonActions(fragment));
  }

  @Override
  public PromotionItemListener get() {
    // The fragment is fetched on each call, so the listener is built from whichever fragment the
    // provider returns at that moment.
    return provideTitleDelegate(instance, fragmentProvider.get());
  }
}
