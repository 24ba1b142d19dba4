/*
 * Supplies ApiYandexGeo by resolving Moshi, a QueryUnescapeInterceptor, a RefererInterceptor,
 * DebuggingService, Context and AuthConfig and passing them to NetworkModule.provideApiYandexGeo.
 * get does the lookups on every call. The static provideApiYandexGeo takes values that are already
 * resolved. Both paths end in the same non-null check.
 */
package app.di2;

import android.content.Context;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiYandexGeo;
import ru.renrevo.data.network.interceptors.QueryUnescapeInterceptor;
import ru.renrevo.data.network.interceptors.RefererInterceptor;
import ru.renrevo.data.repository.auth.AuthConfig;

import com.squareup.moshi.Moshi;

import debug.DebuggingService;

public final class ApiYandexGeoFactory implements dagger.internal.Factory<ApiYandexGeo> {
    private final NetworkModule module;

    private final Provider<Moshi> moshiProvider;

    /**
     * The name does not say so, but this supplies the QueryUnescapeInterceptor specifically, and
     * its value becomes the second dependency passed to the module call.
     */
    private final Provider<QueryUnescapeInterceptor> interceptorProvider;

    private final Provider<RefererInterceptor> refererInterceptorProvider;

    private final Provider<DebuggingService> configProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AuthConfig> authConfigProvider;

    public ApiYandexGeoFactory(NetworkModule module, Provider<Moshi> moshiProvider,
            Provider<QueryUnescapeInterceptor> interceptorProvider,
            Provider<RefererInterceptor> refererInterceptorProvider,
            Provider<DebuggingService> configProvider, Provider<Context> contextProvider,
            Provider<AuthConfig> authConfigProvider) {
        // authConfigProvider is assigned first, out of parameter order. Every field is final and
        // all of them are set before the constructor returns, so the order has no effect.
        this.authConfigProvider = authConfigProvider;
        this.module = module;
        this.moshiProvider = moshiProvider;
        this.interceptorProvider = interceptorProvider;
        this.refererInterceptorProvider = refererInterceptorProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ApiYandexGeo get() {
        // Each call asks all six providers again and calls the module again. As a result, a new
        // ApiYandexGeo may be built every time unless the providers or the callers cache it.
        return provideApiYandexGeo(module, moshiProvider.get(), interceptorProvider.get(), refererInterceptorProvider.get(), configProvider.get(), contextProvider.get(), authConfigProvider.get());
    }

    public static ApiYandexGeoFactory create(NetworkModule module, Provider<Moshi> moshiProvider,
            Provider<QueryUnescapeInterceptor> interceptorProvider,
            Provider<RefererInterceptor> refererInterceptorProvider,
            Provider<DebuggingService> configProvider, Provider<Context> contextProvider,
            Provider<AuthConfig> authConfigProvider) {
        return new ApiYandexGeoFactory(module, moshiProvider, interceptorProvider, refererInterceptorProvider, configProvider, contextProvider, authConfigProvider);
    }

    public static ApiYandexGeo provideApiYandexGeo(NetworkModule instance, Moshi moshi,
            QueryUnescapeInterceptor interceptor, RefererInterceptor refererInterceptor,
            DebuggingService config, Context context, AuthConfig authConfig) {
        // A null from the module becomes a NullPointerException here rather than a null reaching
        // consumers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiYandexGeo(moshi, interceptor, refererInterceptor, config, context, authConfig));
    }
}
