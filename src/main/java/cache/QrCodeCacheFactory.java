/*
 * Dagger factory for QrCodeCache: get delegates to newInstance, so each call returns a separate
 * new cache.
 */
package cache;

import app.cache.QrCodeCache;
import dagger.internal.Factory;

public final class QrCodeCacheFactory implements Factory<QrCodeCache> {
  public static QrCodeCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QrCodeCache newInstance() {
    return new QrCodeCache();
  }

  @Override
  public QrCodeCache get() {
    return newInstance();
  }

  /**
   * The JVM initialises this holder on first access, so create always returns the same factory.
   */
  private static final class InstanceHolder {
    private static final QrCodeCacheFactory INSTANCE = new QrCodeCacheFactory();
  }
}
