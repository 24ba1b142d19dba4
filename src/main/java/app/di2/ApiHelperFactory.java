package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiHelper**
 */
public final class ApiHelperFactory implements Factory<ApiHelper> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiHelperFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiHelperFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiHelperFactory(module, retrofitProvider);
  }

  /**
   * Usable without a Provider when a Retrofit is already at hand; whatever the module returns is
   * passed through Preconditions.f.
   */
  public static ApiHelper provideApiHelper(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiHelper(retrofit));
  }

  /**
   * Every call resolves retrofitProvider anew and rebuilds through the module; any reuse of one
   * ApiHelper must come from outside this class.
   */
  @Override public ApiHelper get() {
    return provideApiHelper(module, retrofitProvider.get());
  }
}
