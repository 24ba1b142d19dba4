package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiGiftCard;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiGiftCard**
 */
public final class ApiGiftCardFactory implements Factory<ApiGiftCard> {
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
   * module.provideApiGiftCard is handed to Preconditions.f first.
   */
  public static ApiGiftCard provideApiGiftCard(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiGiftCard(retrofit));
  }

  /**
   * Nothing is cached here, so every get() fetches a Retrofit from the provider and calls the
   * module once more.
   */
  @Override public ApiGiftCard get() {
    return provideApiGiftCard(module, retrofitProvider.get());
  }
}
