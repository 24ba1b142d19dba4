/*
 * Provides Retrofit by taking an OkHttpClient and a Moshi from their providers and passing them
 * into NetworkModule.provideRetrofit.
 */
package app.di2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;

public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Moshi> moshiProvider;

    public RetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
            Provider<Moshi> moshiProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public Retrofit get() {
        // The client and Moshi are looked up again on every call, the client first, and nothing is
        // cached here.
        return provideRetrofit(module, okHttpClientProvider.get(), moshiProvider.get());
    }

    public static RetrofitFactory create(NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
        return new RetrofitFactory(module, okHttpClientProvider, moshiProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule instance,
            OkHttpClient okHttpClient, Moshi moshi) {
        // A null from the module is turned into a NullPointerException, so Retrofit consumers
        // never receive null from this method.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, moshi));
    }
}
