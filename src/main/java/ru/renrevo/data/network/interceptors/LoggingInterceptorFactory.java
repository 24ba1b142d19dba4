/*
 * Supplies SignInterceptor objects, which need no dependencies. create() returns a single lazily
 * made factory, while each get() constructs a new interceptor.
 */
package ru.renrevo.data.network.interceptors;

import dagger.internal.Factory;

public final class LoggingInterceptorFactory implements Factory<SignInterceptor> {
  public static LoggingInterceptorFactory create() {
    return InstanceHolder.getInstance();
  }

  public static SignInterceptor newInstance() {
    return new SignInterceptor();
  }

  @Override
  public SignInterceptor get() {
    return newInstance();
  }

  /**
   * Initialization-on-demand holder: INSTANCE is built once, on first access, under the JVM's
   * class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

    static LoggingInterceptorFactory getInstance() {
      return INSTANCE;
    }
  }
}
