/*
 * Supplies the edit screen's ProductSelectListener. get takes the edit fragment from its provider
 * and has EditFavoritesDelegates.provideExtraFavoriteAction build the listener from it. A null
 * result throws NullPointerException rather than reaching the delegate map.
 */
package ru.renrevo.app.ui.favorites.list.edit;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditFavoritesPlaceholderFactory implements Factory<ProductSelectListener> {
  private final EditFavoritesDelegates instance;
  private final Provider<EditFavoritesFragment> fragmentProvider;

  public EditFavoritesPlaceholderFactory(EditFavoritesDelegates instance, Provider<EditFavoritesFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductSelectListener providePlaceholderDelegate(
      EditFavoritesDelegates instance, EditFavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideExtraFavoriteAction(fragment));
  }

  @Override
  public ProductSelectListener get() {
    // The fragment is fetched on each call, so the listener is built from whichever fragment the
    // provider returns at that moment.
    return providePlaceholderDelegate(instance, fragmentProvider.get());
  }
}
