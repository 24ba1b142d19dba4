/*
 * Creates FavoritesMoveViewModel instances, which need no dependencies, through one shared factory
 * object.
 */
package ru.renrevo.app.ui.favorites.dialog;

import dagger.internal.Factory;

public final class FavoritesMoveStateFactory implements Factory<FavoritesMoveViewModel> {
  @Override
  public FavoritesMoveViewModel get() {
    return newInstance();
  }

  public static FavoritesMoveStateFactory getInstance() {
    return SingletonHolder.getInstance();
  }

  public static FavoritesMoveViewModel newInstance() {
    return new FavoritesMoveViewModel();
  }

  /**
   * The JVM initializes INSTANCE once, when getInstance first touches this holder class, so no
   * explicit locking is needed.
   */
  private static final class SingletonHolder {
    private static final FavoritesMoveStateFactory INSTANCE = new FavoritesMoveStateFactory();

    static FavoritesMoveStateFactory getInstance() {
      return INSTANCE;
    }
  }
}
