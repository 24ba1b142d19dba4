/*
 * Supplies ApiBeam by taking a Retrofit from its provider and asking NetworkModule.provideApiBeam
 * to build the service. A null result from the module throws NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.renrevo.data.network.api.ApiBeam;

public final class ApiBeamFactory implements dagger.internal.Factory<ApiBeam> {
  private final NetworkModule factory;

  private final Provider<Retrofit> retrofitProvider;

  public ApiBeamFactory(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    this.factory = factory;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiBeam get() {
    return provideApiBeam(factory, retrofitProvider.get());
  }

  public static ApiBeamFactory create(NetworkModule factory, Provider<Retrofit> retrofitProvider) {
    return new ApiBeamFactory(factory, retrofitProvider);
  }

  /**
   * In the component its only consumer is BeamRepository, through a DoubleCheck wrapper.
   */
  public static ApiBeam provideApiBeam(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiBeam(retrofit));
  }
}
