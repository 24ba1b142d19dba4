/*
 * Writes a FavoritesPresenter into the favorites fragment's favoritesAdapter field, with no null
 * check.
 */
package ru.renrevo.app.ui.favorites.list;

import favorites.FavoritesPresenter;

public final class FavoritesFragmentInjector {
  public static void injectPresenter(FavoritesFragment instance, FavoritesPresenter favoritesAdapter) {
    instance.favoritesAdapter = favoritesAdapter;
  }
}
