/*
 * Writes a FavoritesApi and a FavoritesMoveAdapter straight into the move dialog's fields. The two
 * setters touch different fields, so they can be called in either order.
 */
package ru.renrevo.app.ui.favorites.dialog;

import app.api.FavoritesApi;

import ru.renrevo.app.ui.favorites.dialog.adapters.FavoritesMoveAdapter;

public final class FavoritesMoveDialogInjector {
  public static void injectRepository(FavoritesMoveDialog instance,
      FavoritesApi favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  public static void injectAdapter(FavoritesMoveDialog instance, FavoritesMoveAdapter adapter) {
    instance.adapter = adapter;
  }
}
