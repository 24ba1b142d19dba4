/*
 * Supplies ApiAuth by taking a Retrofit from its provider and handing it to
 * NetworkModule.provideApiAuth. A null result from the module throws NullPointerException. In the
 * component this factory sits behind DoubleCheck, so the service is built at most once there.
 */
package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.renrevo.data.network.api.ApiAuth;

public final class ApiAuthFactory implements dagger.internal.Factory<ApiAuth> {
  private final NetworkModule factory;

  private final Provider<Retrofit> retrofitProvider;

  public ApiAuthFactory(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    this.factory = factory;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiAuth get() {
    // A Retrofit is requested on every get(); whether that is the same instance depends on the
    // provider this factory was given.
    return provideApiAuth(factory, retrofitProvider.get());
  }

  public static ApiAuthFactory create(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    return new ApiAuthFactory(factory, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The module's result goes through
   * dagger.internal.Preconditions.f.
   */
  public static ApiAuth provideApiAuth(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiAuth(retrofit));
  }
}
