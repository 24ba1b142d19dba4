/*
 * Each get call resolves all four providers and passes their values to the module's provideApiSbp.
 * The static provideApiSbp lets callers that already hold the values skip the providers. Both
 * paths end in the same null check on the module's result.
 */
package app.di2;

import android.content.Context;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiSbp;
import ru.renrevo.data.repository.auth.AuthConfig;

import com.squareup.moshi.Moshi;

import debug.DebuggingService;

/**
 * Supplies ApiSbp through NetworkModule. Unlike ApiToken, it takes no interceptors or
 * authenticator, only Moshi, DebuggingService, Context and the AuthConfig holding its host setting.
 */
public final class ApiSbpFactory implements dagger.internal.Factory<ApiSbp> {
    private final NetworkModule module;

    private final Provider<Moshi> moshiProvider;

    private final Provider<DebuggingService> configProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AuthConfig> authConfigProvider;

    public ApiSbpFactory(NetworkModule module, Provider<Moshi> moshiProvider,
            Provider<DebuggingService> configProvider, Provider<Context> contextProvider,
            Provider<AuthConfig> authConfigProvider) {
        this.module = module;
        this.moshiProvider = moshiProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.authConfigProvider = authConfigProvider;
    }

    @Override
    public ApiSbp get() {
        // Every call reads all four providers again and invokes the module again, so no ApiSbp is
        // cached here. Any reuse depends on how the providers and the caller are scoped.
        return provideApiSbp(module, moshiProvider.get(), configProvider.get(), contextProvider.get(), authConfigProvider.get());
    }

    public static ApiSbpFactory create(NetworkModule module, Provider<Moshi> moshiProvider,
            Provider<DebuggingService> configProvider, Provider<Context> contextProvider,
            Provider<AuthConfig> authConfigProvider) {
        return new ApiSbpFactory(module, moshiProvider, configProvider, contextProvider, authConfigProvider);
    }

    public static ApiSbp provideApiSbp(NetworkModule instance, Moshi moshi,
            DebuggingService config, Context context, AuthConfig authConfig) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // caller never receives a null ApiSbp from this method.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiSbp(moshi, config, context, authConfig));
    }
}
