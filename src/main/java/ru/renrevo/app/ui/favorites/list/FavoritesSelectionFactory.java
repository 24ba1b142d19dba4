package ru.renrevo.app.ui.favorites.list;

import beam.PromoCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesSelectionFactory implements Factory<PromoCallback> {
  /**
   * provideBeamProgressAction builds the PromoCallback from the fragment, and it reaches the list
   * as selectionTracker.
   */
  public static PromoCallback provideSelectionTracker(FavoritesListModule instance,
      FavoritesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideBeamProgressAction(fragment));
  }
}
