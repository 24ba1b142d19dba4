/*
 * Supplies ApiAuthNew by resolving six providers and passing their values, with the NetworkModule,
 * to the module's provideApiAuthNew. A null result from the module throws NullPointerException. It
 * does not take the shared Retrofit, so it does not go through the component's main OkHttpClient.
 */
package app.di2;

import android.content.Context;

import com.squareup.moshi.Moshi;

import debug.DebuggingService;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiAuthNew;
import ru.renrevo.data.network.interceptors.HostInterceptor;
import ru.renrevo.data.network.interceptors.PlatformInterceptor;
import ru.renrevo.data.network.interceptors.RequestIdInterceptor;

/**
 * Builds ApiAuthNew from its own inputs instead of a Retrofit: Moshi, a debugging service,
 * request-id, platform and host interceptors, and a context. The constructor and create() take the same
 * seven arguments in the same order, so a reordering must change both.
 */
public final class ApiAuthNewFactory implements dagger.internal.Factory<ApiAuthNew> {
  /**
   * Module whose provideApiAuthNew does the construction; it is used directly, not through a
   * provider.
   */
  private final NetworkModule factory;

  private final Provider<Moshi> moshiProvider;

  private final Provider<DebuggingService> debuggingServiceProvider;

  /**
   * In the component this slot is filled from CacheControlInterceptorFactory over shared
   * preferences without a DoubleCheck wrapper, so this factory receives whatever that provider
   * returns on each read.
   */
  private final Provider<RequestIdInterceptor> requestIdInterceptorProvider;

  /**
   * The component fills this slot with a fresh SecurityInterceptorFactory.create(), also
   * unwrapped.
   */
  private final Provider<PlatformInterceptor> platformInterceptorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HostInterceptor> hostInterceptorProvider;

  public ApiAuthNewFactory(NetworkModule factory, Provider<Moshi> moshiProvider,
      Provider<DebuggingService> debuggingServiceProvider,
      Provider<RequestIdInterceptor> requestIdInterceptorProvider,
      Provider<PlatformInterceptor> platformInterceptorProvider,
      Provider<Context> contextProvider, Provider<HostInterceptor> hostInterceptorProvider) {
    // Only provider references are stored here; nothing is resolved until get() runs.
    this.factory = factory;
    this.moshiProvider = moshiProvider;
    this.debuggingServiceProvider = debuggingServiceProvider;
    this.requestIdInterceptorProvider = requestIdInterceptorProvider;
    this.platformInterceptorProvider = platformInterceptorProvider;
    this.contextProvider = contextProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
  }

  @Override
  public ApiAuthNew get() {
    // All six providers are read on every call, in parameter order.
    return provideApiAuthNew(factory, moshiProvider.get(), debuggingServiceProvider.get(), requestIdInterceptorProvider.get(), platformInterceptorProvider.get(), contextProvider.get(), hostInterceptorProvider.get());
  }

  public static ApiAuthNewFactory create(NetworkModule factory, Provider<Moshi> moshiProvider,
      Provider<DebuggingService> debuggingServiceProvider,
      Provider<RequestIdInterceptor> requestIdInterceptorProvider,
      Provider<PlatformInterceptor> platformInterceptorProvider,
      Provider<Context> contextProvider, Provider<HostInterceptor> hostInterceptorProvider) {
    return new ApiAuthNewFactory(factory, moshiProvider, debuggingServiceProvider, requestIdInterceptorProvider, platformInterceptorProvider, contextProvider, hostInterceptorProvider);
  }

  /**
   * Static form that needs no factory instance. checkNotNullFromProvides throws
   * NullPointerException when the module returns null, so a returned value is never null.
   */
  public static ApiAuthNew provideApiAuthNew(NetworkModule instance, Moshi moshi,
      DebuggingService debuggingService, RequestIdInterceptor requestIdInterceptor,
      PlatformInterceptor platformInterceptor, Context context, HostInterceptor hostInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiAuthNew(moshi, debuggingService, requestIdInterceptor, platformInterceptor, context, hostInterceptor));
  }
}
