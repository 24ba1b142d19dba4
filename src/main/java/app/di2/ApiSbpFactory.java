package app.di2;

import android.content.Context;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiSbp;

import com.squareup.moshi.Moshi;

import debug.DebuggingService;

/**
 * Supplies ApiSbp through NetworkModule. Unlike ApiToken, it takes no interceptors or
 * authenticator, only Moshi, DebuggingService and Context.
 */
public final class ApiSbpFactory implements dagger.internal.Factory<ApiSbp> {
    private final NetworkModule module;

    private final Provider<Moshi> moshiProvider;

    private final Provider<DebuggingService> configProvider;

    private final Provider<Context> contextProvider;

    public ApiSbpFactory(NetworkModule module, Provider<Moshi> moshiProvider,
            Provider<DebuggingService> configProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.moshiProvider = moshiProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ApiSbp get() {
        return provideApiSbp(module, moshiProvider.get(), configProvider.get(), contextProvider.get());
    }

    public static ApiSbpFactory create(NetworkModule module, Provider<Moshi> moshiProvider,
            Provider<DebuggingService> configProvider, Provider<Context> contextProvider) {
        return new ApiSbpFactory(module, moshiProvider, configProvider, contextProvider);
    }

    /**
     * The arguments are passed through to NetworkModule.provideApiSbp in the same order.
     */
    public static ApiSbp provideApiSbp(NetworkModule instance, Moshi moshi,
            DebuggingService config, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiSbp(moshi, config, context));
    }
}
