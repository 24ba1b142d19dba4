/*
 * Assembles an OkHttpClient for dependency injection. It holds the network module plus one
 * Provider for each interceptor, the session authenticator, the debugging service and the Android
 * Context. Each get() call pulls a value from every Provider and passes them all to the static
 * provideHttpClient. That method hands them to module.provideOkHttpClient and returns the result
 * only if it is non-null. No state is shared between calls beyond the final fields set in the
 * constructor.
 */
package app.di2;

import android.content.Context;

import javax.inject.Provider;

import auth.SessionAuthenticator;
import debug.DebuggingService;
import okhttp3.OkHttpClient;
import ru.renrevo.data.network.interceptors.DeviceUuidInterceptor;
import ru.renrevo.data.network.interceptors.HostInterceptor;
import ru.renrevo.data.network.interceptors.PassThroughInterceptor;
import ru.renrevo.data.network.interceptors.PlatformInterceptor;
import ru.renrevo.data.network.interceptors.QueryUnescapeInterceptor;
import ru.renrevo.data.network.interceptors.SignInterceptor;
import ru.renrevo.data.network.interceptors.TokenInterceptor;
import ru.renrevo.data.network.interceptors.VersionInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para proveer de una instancia **OkHttpClient**.
 */
public final class HttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Receives every resolved dependency when a client is built; the static path takes this module
   * as an argument instead.
   */
  private final NetworkModule module;
  /**
   * Each Provider is queried afresh on every get(), so whether a call gets a new or a shared
   * interceptor depends on how that Provider is bound.
   */
  private final Provider<VersionInterceptor> versionInterceptorProvider;
  private final Provider<TokenInterceptor> tokenInterceptorProvider;
  private final Provider<SignInterceptor> signInterceptorProvider;
  private final Provider<PlatformInterceptor> platformInterceptorProvider;
  private final Provider<QueryUnescapeInterceptor> queryUnescapeInterceptorProvider;
  private final Provider<SessionAuthenticator> sessionAuthenticatorProvider;
  private final Provider<HostInterceptor> hostInterceptorProvider;
  private final Provider<PassThroughInterceptor> passThroughInterceptorProvider;
  private final Provider<DebuggingService> debuggingServiceProvider;
  private final Provider<DeviceUuidInterceptor> deviceUuidInterceptorProvider;
  private final Provider<Context> contextProvider;

  /**
   * Stores the references as given, with no null check here, so a null Provider fails only later,
   * when get() dereferences it.
   */
  public HttpClientFactory(NetworkModule module,
      Provider<VersionInterceptor> versionInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<SignInterceptor> signInterceptorProvider,
      Provider<PlatformInterceptor> platformInterceptorProvider,
      Provider<QueryUnescapeInterceptor> queryUnescapeInterceptorProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<PassThroughInterceptor> passThroughInterceptorProvider,
      Provider<DebuggingService> debuggingServiceProvider,
      Provider<DeviceUuidInterceptor> deviceUuidInterceptorProvider,
      Provider<Context> contextProvider) {

    this.module = module;
    this.versionInterceptorProvider = versionInterceptorProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.signInterceptorProvider = signInterceptorProvider;
    this.platformInterceptorProvider = platformInterceptorProvider;
    this.queryUnescapeInterceptorProvider = queryUnescapeInterceptorProvider;
    this.sessionAuthenticatorProvider = sessionAuthenticatorProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.passThroughInterceptorProvider = passThroughInterceptorProvider;
    this.debuggingServiceProvider = debuggingServiceProvider;
    this.deviceUuidInterceptorProvider = deviceUuidInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static entry point that only delegates to the constructor, keeping the same parameter order.
   */
  public static HttpClientFactory create(NetworkModule module,
      Provider<VersionInterceptor> versionInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider,
      Provider<SignInterceptor> signInterceptorProvider,
      Provider<PlatformInterceptor> platformInterceptorProvider,
      Provider<QueryUnescapeInterceptor> queryUnescapeInterceptorProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<PassThroughInterceptor> passThroughInterceptorProvider,
      Provider<DebuggingService> debuggingServiceProvider,
      Provider<DeviceUuidInterceptor> deviceUuidInterceptorProvider,
      Provider<Context> contextProvider) {
    // The Providers have distinct generic types, so passing two of them in the wrong order fails
    // to compile rather than miswiring the client.
    return new HttpClientFactory(module, versionInterceptorProvider, tokenInterceptorProvider,
        signInterceptorProvider, platformInterceptorProvider, queryUnescapeInterceptorProvider,
        sessionAuthenticatorProvider, hostInterceptorProvider, passThroughInterceptorProvider,
        debuggingServiceProvider, deviceUuidInterceptorProvider, contextProvider);
  }

  /**
   * Used by get(), and also callable by code that already holds resolved instances, so no Provider
   * is touched on this path.
   */
  public static OkHttpClient provideHttpClient(NetworkModule module,
      VersionInterceptor versionIntercept, TokenInterceptor tokenIntercept,
      SignInterceptor signIntercept, PlatformInterceptor platformIntercept,
      QueryUnescapeInterceptor queryUnescapeInterceptor,
      SessionAuthenticator sessionAuthenticator, HostInterceptor hostInterceptor,
      PassThroughInterceptor passThroughInterceptor, DebuggingService debuggingService,
      DeviceUuidInterceptor deviceUuidInterceptor, Context context) {
    // Arguments are passed by position in the order of module.provideOkHttpClient; its result goes
    // through Preconditions.f before it is returned.
    return Preconditions.checkNotNullFromProvides(
        module.provideOkHttpClient(versionIntercept, tokenIntercept, signIntercept,
            platformIntercept, queryUnescapeInterceptor, sessionAuthenticator, hostInterceptor,
            passThroughInterceptor, debuggingService, deviceUuidInterceptor, context));
  }

  /**
   * A null from the module makes checkNotNullFromProvides throw a NullPointerException instead of
   * returning a null client.
   */
  @Override public OkHttpClient get() {
    // Java evaluates these arguments left to right, so the Providers are queried from version
    // through context in order. If any of them throws, the later Providers are never queried and
    // the module is not called.
    return provideHttpClient(module, versionInterceptorProvider.get(), tokenInterceptorProvider.get(),
        signInterceptorProvider.get(), platformInterceptorProvider.get(), queryUnescapeInterceptorProvider.get(),
        sessionAuthenticatorProvider.get(), hostInterceptorProvider.get(), passThroughInterceptorProvider.get(),
        debuggingServiceProvider.get(), deviceUuidInterceptorProvider.get(), contextProvider.get());
  }
}
