/*
 * Dagger factory for CategoriesCache: get and newInstance build a new cache on every call and
 * never reuse one.
 */
package cache;

import app.cache.CategoriesCache;
import dagger.internal.Factory;

public final class CategoriesCacheFactory implements Factory<CategoriesCache> {
  public static CategoriesCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CategoriesCache newInstance() {
    return new CategoriesCache();
  }

  @Override
  public CategoriesCache get() {
    return newInstance();
  }

  /**
   * Loaded only when create first runs, so the JVM builds the single factory lazily and only once.
   */
  private static final class InstanceHolder {
    private static final CategoriesCacheFactory INSTANCE = new CategoriesCacheFactory();
  }
}
