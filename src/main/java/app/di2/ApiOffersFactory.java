package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiOffers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiOffers**
 */
public final class ApiOffersFactory implements Factory<ApiOffers> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiOffersFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiOffersFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiOffersFactory(module, retrofitProvider);
  }

  /**
   * For callers that already hold a Retrofit; the value from module.provideApiOffers is handed to
   * Preconditions.f before returning.
   */
  public static ApiOffers provideApiOffers(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiOffers(retrofit));
  }

  /**
   * Nothing is cached, so every get() resolves the Retrofit provider and calls the module again.
   */
  @Override public ApiOffers get() {
    return provideApiOffers(module, retrofitProvider.get());
  }
}
