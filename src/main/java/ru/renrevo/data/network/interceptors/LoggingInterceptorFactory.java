package ru.renrevo.data.network.interceptors;

import w7.d_2;

/**
 * Stateless and shared through its holder; each get() returns a new SignInterceptor.
 */
public final class LoggingInterceptorFactory implements d_2<SignInterceptor> {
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
   * The holder defers creating INSTANCE until first use; class initialisation guarantees exactly
   * one.
   */
  private static final class InstanceHolder {
    private static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

    static LoggingInterceptorFactory getInstance() {
      return INSTANCE;
    }
  }
}
