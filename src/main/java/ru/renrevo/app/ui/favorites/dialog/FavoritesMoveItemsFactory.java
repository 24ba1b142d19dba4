package ru.renrevo.app.ui.favorites.dialog;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import selection.FavoritesMoveArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesMoveItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * moveArgs is the value provideMoveArgs builds from the dialog, so these delegates depend on
   * that dialog instance.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideMoveItems(
      FavoritesMoveModule instance, FavoritesMoveArgs moveArgs) {
    return Preconditions.checkNotNull(instance.provideAdapterDelegates(moveArgs));
  }
}
