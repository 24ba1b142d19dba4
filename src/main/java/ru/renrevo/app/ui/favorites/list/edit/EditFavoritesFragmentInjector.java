/*
 * Writes a FavoritesPresenter into the edit fragment's favoritesAdapter field, stored as given
 * with no null check.
 */
package ru.renrevo.app.ui.favorites.list.edit;

import favorites.FavoritesPresenter;

public final class EditFavoritesFragmentInjector {
  public static void injectPresenter(EditFavoritesFragment instance, FavoritesPresenter favoritesAdapter) {
    instance.favoritesAdapter = favoritesAdapter;
  }
}
