/*
 * Supplies RefererInterceptor objects without dependencies. create() returns a single factory kept
 * in a holder class, while get() builds a fresh interceptor on every call.
 */
package ru.renrevo.data.network.interceptors;

import dagger.internal.Factory;

public final class TimeoutInterceptorFactory implements Factory<RefererInterceptor> {
  public static TimeoutInterceptorFactory create() {
    return InstanceHolder.getInstance();
  }

  public static RefererInterceptor newInstance() {
    return new RefererInterceptor();
  }

  @Override
  public RefererInterceptor get() {
    return newInstance();
  }

  /**
   * Class initialization makes INSTANCE lazily and just once, with no explicit locking needed.
   */
  private static final class InstanceHolder {
    private static final TimeoutInterceptorFactory INSTANCE = new TimeoutInterceptorFactory();

    static TimeoutInterceptorFactory getInstance() {
      return INSTANCE;
    }
  }
}
