package ru.renrevo.app.ui.favorites.dialog;

import selection.FavoritesMoveArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesMoveDialogFactory implements Factory<FavoritesMoveArgs> {
  /**
   * The move arguments come from the dialog itself, through the module's
   * provideCollectionCheckAction.
   */
  public static FavoritesMoveArgs provideMoveArgs(FavoritesMoveModule instance,
      FavoritesMoveDialog fragment) {
    return Preconditions.checkNotNull(instance.provideCollectionCheckAction(fragment));
  }
}
