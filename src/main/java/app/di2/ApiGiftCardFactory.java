package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiGiftCard;
import w7.d_2;
import w7.h_2;

/**
 * Factory para la interfaz **ApiGiftCard**
 */
public final class ApiGiftCardFactory implements d_2<ApiGiftCard> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiGiftCardFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiGiftCardFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiGiftCardFactory(module, retrofitProvider);
  }

  /**
   * Lets code that already has a Retrofit build ApiGiftCard directly; the value from
   * module.provideApiGiftCard is handed to h_2.f first.
   */
  public static ApiGiftCard provideApiGiftCard(NetworkModule module, Retrofit retrofit) {
    return h_2.f(module.provideApiGiftCard(retrofit));
  }

  /**
   * Nothing is cached here, so every get() fetches a Retrofit from the provider and calls the
   * module once more.
   */
  @Override public ApiGiftCard get() {
    return provideApiGiftCard(module, retrofitProvider.get());
  }
}
