/*
 * Supplies QueryUnescapeInterceptor objects, which take no arguments. create() returns one shared
 * factory held lazily below, and get() still constructs a new interceptor on each call.
 */
package ru.renrevo.data.network.interceptors;

import dagger.internal.Factory;

public final class UserAgentInterceptorFactory implements Factory<QueryUnescapeInterceptor> {
  public static UserAgentInterceptorFactory create() {
    return InstanceHolder.getInstance();
  }

  public static QueryUnescapeInterceptor newInstance() {
    return new QueryUnescapeInterceptor();
  }

  @Override
  public QueryUnescapeInterceptor get() {
    return newInstance();
  }

  /**
   * The JVM initializes this holder on first use only, so INSTANCE is created once and lazily.
   */
  private static final class InstanceHolder {
    private static final UserAgentInterceptorFactory INSTANCE =
        new UserAgentInterceptorFactory();

    static UserAgentInterceptorFactory getInstance() {
      return INSTANCE;
    }
  }
}
