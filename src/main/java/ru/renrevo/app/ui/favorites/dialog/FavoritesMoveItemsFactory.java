/*
 * Builds the move dialog's adapter delegates, held in a SparseArrayCompat keyed by int. get reads
 * FavoritesMoveArgs from its provider and passes them to
 * FavoritesMoveModule.provideAdapterDelegates. A null map throws NullPointerException rather than
 * reaching the adapter.
 */
package ru.renrevo.app.ui.favorites.dialog;

import javax.inject.Provider;
import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import selection.FavoritesMoveArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesMoveItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final FavoritesMoveModule instance;
  private final Provider<FavoritesMoveArgs> moveArgsProvider;

  public FavoritesMoveItemsFactory(FavoritesMoveModule instance, Provider<FavoritesMoveArgs> moveArgsProvider) {
    this.instance = instance;
    this.moveArgsProvider = moveArgsProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideMoveItems(
      FavoritesMoveModule instance, FavoritesMoveArgs moveArgs) {
    return Preconditions.checkNotNull(instance.provideAdapterDelegates(moveArgs));
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // The args are fetched again on each call, so the delegates are built from whatever the
    // provider returns at that moment.
    return provideMoveItems(instance, moveArgsProvider.get());
  }
}
