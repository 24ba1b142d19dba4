package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiOffers;
import w7.d_2;
import w7.h_2;

/**
 * Factory para la interfaz **ApiOffers**
 */
public final class ApiOffersFactory implements d_2<ApiOffers> {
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
   * h_2.f before returning.
   */
  public static ApiOffers provideApiOffers(NetworkModule module, Retrofit retrofit) {
    return h_2.f(module.provideApiOffers(retrofit));
  }

  /**
   * Nothing is cached, so every get() resolves the Retrofit provider and calls the module again.
   */
  @Override public ApiOffers get() {
    return provideApiOffers(module, retrofitProvider.get());
  }
}
