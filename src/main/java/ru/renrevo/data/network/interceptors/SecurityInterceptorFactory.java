/*
 * Supplies PlatformInterceptor objects, which take no constructor arguments. create() hands back
 * one shared factory, and each get() makes a new interceptor.
 */
package ru.renrevo.data.network.interceptors;

import dagger.internal.Factory;

public final class SecurityInterceptorFactory implements Factory<PlatformInterceptor> {
  public static SecurityInterceptorFactory create() {
    return InstanceHolder.getInstance();
  }

  public static PlatformInterceptor newInstance() {
    return new PlatformInterceptor();
  }

  @Override
  public PlatformInterceptor get() {
    return newInstance();
  }

  /**
   * Loaded only when getInstance first runs, so the shared factory is created lazily and exactly
   * once by class initialization.
   */
  private static final class InstanceHolder {
    private static final SecurityInterceptorFactory INSTANCE = new SecurityInterceptorFactory();

    static SecurityInterceptorFactory getInstance() {
      return INSTANCE;
    }
  }
}
