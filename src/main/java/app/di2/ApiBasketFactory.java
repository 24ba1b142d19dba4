/*
 * Supplies ApiBasket by taking a Retrofit from its provider and asking
 * NetworkModule.provideApiBasket to build the service. A null result from the module throws
 * NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.renrevo.data.network.api.ApiBasket;

public final class ApiBasketFactory implements dagger.internal.Factory<ApiBasket> {
  private final NetworkModule factory;

  private final Provider<Retrofit> retrofitProvider;

  public ApiBasketFactory(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    this.factory = factory;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiBasket get() {
    return provideApiBasket(factory, retrofitProvider.get());
  }

  public static ApiBasketFactory create(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    return new ApiBasketFactory(factory, retrofitProvider);
  }

  /**
   * In the component the result goes only to BasketRepository.
   */
  public static ApiBasket provideApiBasket(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiBasket(retrofit));
  }
}
