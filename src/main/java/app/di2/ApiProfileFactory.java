package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiProfile;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiProfile**
 */
public final class ApiProfileFactory implements Factory<ApiProfile> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiProfileFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiProfileFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiProfileFactory(module, retrofitProvider);
  }

  /**
   * Static form taking a Retrofit directly instead of a Provider; the ApiProfile from the module
   * passes through Preconditions.f.
   */
  public static ApiProfile provideApiProfile(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiProfile(retrofit));
  }

  /**
   * Each get() asks retrofitProvider afresh and rebuilds through the module, since this class
   * keeps no instance between calls.
   */
  @Override public ApiProfile get() {
    return provideApiProfile(module, retrofitProvider.get());
  }
}
