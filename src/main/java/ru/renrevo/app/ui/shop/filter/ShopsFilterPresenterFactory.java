/*
 * create() hands out one shared factory, while get() and newInstance() each construct a new
 * ShopsFilterCacheViewModel, whose constructor takes no arguments.
 */
package ru.renrevo.app.ui.shop.filter;

import dagger.internal.Factory;

/**
 * A factory for {@link ShopsFilterCacheViewModel} objects.
 */
public final class ShopsFilterPresenterFactory implements Factory<ShopsFilterCacheViewModel> {

  @Override
  public ShopsFilterCacheViewModel get() {
    return newInstance();
  }

  public static ShopsFilterPresenterFactory create() {
    return ShopsFilterPresenterFactoryHolder.INSTANCE;
  }

  public static ShopsFilterCacheViewModel newInstance() {
    return new ShopsFilterCacheViewModel();
  }

  /**
   * An instance holder for {@link ShopsFilterPresenterFactory} objects.
   */
  private static final class ShopsFilterPresenterFactoryHolder {

    /**
     * The JVM creates this once, when the holder class is first initialized on the first create()
     * call, so no locking is needed.
     */
    private static final ShopsFilterPresenterFactory INSTANCE =
        new ShopsFilterPresenterFactory();
  }
}
