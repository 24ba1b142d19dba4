/*
 * Supplies DeviceUuidInterceptor objects, which take no dependencies. create() returns one shared
 * factory, but get() still builds a new interceptor on each call.
 */
package ru.renrevo.data.network.interceptors;

import dagger.internal.Factory;

public final class DeviceUuidInterceptorFactory implements Factory<DeviceUuidInterceptor> {
  public static DeviceUuidInterceptorFactory create() {
    return InstanceHolder.getInstance();
  }

  public static DeviceUuidInterceptor newInstance() {
    return new DeviceUuidInterceptor();
  }

  @Override
  public DeviceUuidInterceptor get() {
    return newInstance();
  }

  /**
   * The holder class loads only on the first getInstance call, so the JVM creates INSTANCE lazily
   * and once, even across threads.
   */
  private static final class InstanceHolder {
    private static final DeviceUuidInterceptorFactory INSTANCE =
        new DeviceUuidInterceptorFactory();

    static DeviceUuidInterceptorFactory getInstance() {
      return INSTANCE;
    }
  }
}
