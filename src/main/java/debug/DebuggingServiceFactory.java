/*
 * A Dagger factory for DebuggingService: get builds a new one on every call, while create returns
 * the one factory held by the nested holder, made on first use.
 */
package debug;

import dagger.internal.Factory;

public final class DebuggingServiceFactory implements Factory<DebuggingService> {
  public static DebuggingServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DebuggingService newInstance() {
    return new DebuggingService();
  }

  @Override
  public DebuggingService get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final DebuggingServiceFactory INSTANCE = new DebuggingServiceFactory();
  }
}
