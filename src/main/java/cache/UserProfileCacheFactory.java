/*
 * Dagger factory for UserProfileCache: get calls newInstance, which builds a fresh cache each
 * time, so nothing is shared between calls.
 */
package cache;

import app.cache.UserProfileCache;
import dagger.internal.Factory;

public final class UserProfileCacheFactory implements Factory<UserProfileCache> {
  public static UserProfileCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserProfileCache newInstance() {
    return new UserProfileCache();
  }

  @Override
  public UserProfileCache get() {
    return newInstance();
  }

  /**
   * Initialised on the first create call, which makes the single shared factory lazy.
   */
  private static final class InstanceHolder {
    private static final UserProfileCacheFactory INSTANCE = new UserProfileCacheFactory();
  }
}
