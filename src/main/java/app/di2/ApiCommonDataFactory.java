/*
 * Supplies ApiCommonData by taking a Retrofit from its provider and asking
 * NetworkModule.provideApiCommonData for the service. A null result throws NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.renrevo.data.network.api.ApiCommonData;

public final class ApiCommonDataFactory implements dagger.internal.Factory<ApiCommonData> {
  private final NetworkModule factory;

  private final Provider<Retrofit> retrofitProvider;

  public ApiCommonDataFactory(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    this.factory = factory;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiCommonData get() {
    return provideApiCommonData(factory, retrofitProvider.get());
  }

  public static ApiCommonDataFactory create(NetworkModule factory,
      Provider<Retrofit> retrofitProvider) {
    return new ApiCommonDataFactory(factory, retrofitProvider);
  }

  /**
   * In the component one memoized instance is shared by the shop, profile, content, feedback and
   * badge repositories.
   */
  public static ApiCommonData provideApiCommonData(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiCommonData(retrofit));
  }
}
