/*
 * Supplies FavoritesMoveArgs for the move dialog. get takes the current dialog from its provider
 * and passes it, together with the module, to provideMoveArgs. That method asks the module's
 * provideCollectionCheckAction for the args and throws NullPointerException if the result is null.
 */
package ru.renrevo.app.ui.favorites.dialog;

import javax.inject.Provider;
import selection.FavoritesMoveArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesMoveDialogFactory implements Factory<FavoritesMoveArgs> {
  private final FavoritesMoveModule instance;
  private final Provider<FavoritesMoveDialog> fragmentProvider;

  public FavoritesMoveDialogFactory(FavoritesMoveModule instance, Provider<FavoritesMoveDialog> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static FavoritesMoveArgs provideMoveArgs(FavoritesMoveModule instance,
      FavoritesMoveDialog fragment) {
    return Preconditions.checkNotNull(instance.provideCollectionCheckAction(fragment));
  }

  @Override
  public FavoritesMoveArgs get() {
    return provideMoveArgs(instance, fragmentProvider.get());
  }
}
