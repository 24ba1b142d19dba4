/*
 * Supplies ApiCatalog by taking a Retrofit from its provider and asking
 * NetworkModule.provideApiCatalog to build the service. A null result from the module throws
 * NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.renrevo.data.network.api.ApiCatalog;

public final class ApiCatalogFactory implements dagger.internal.Factory<ApiCatalog> {
  private final NetworkModule factory;

  private final Provider<Retrofit> retrofitProvider;

  public ApiCatalogFactory(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    this.factory = factory;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiCatalog get() {
    return provideApiCatalog(factory, retrofitProvider.get());
  }

  public static ApiCatalogFactory create(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    return new ApiCatalogFactory(factory, retrofitProvider);
  }

  /**
   * The component feeds the result only to CatalogRepository, together with the categories cache.
   */
  public static ApiCatalog provideApiCatalog(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiCatalog(retrofit));
  }
}
