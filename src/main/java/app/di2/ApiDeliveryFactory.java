/*
 * Supplies ApiDelivery by taking a Retrofit from its provider and asking
 * NetworkModule.provideApiDelivery for the service. A null result from the module throws
 * NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.renrevo.data.network.api.ApiDelivery;

public final class ApiDeliveryFactory implements dagger.internal.Factory<ApiDelivery> {
  private final NetworkModule factory;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDeliveryFactory(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    this.factory = factory;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiDelivery get() {
    return provideApiDelivery(factory, retrofitProvider.get());
  }

  public static ApiDeliveryFactory create(NetworkModule factory,
      Provider<Retrofit> retrofitProvider) {
    return new ApiDeliveryFactory(factory, retrofitProvider);
  }

  /**
   * Only DeliveryRepository consumes this service in the component.
   */
  public static ApiDelivery provideApiDelivery(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiDelivery(retrofit));
  }
}
