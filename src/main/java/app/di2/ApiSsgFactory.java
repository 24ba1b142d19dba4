package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiSSG;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiSSG**
 */
public final class ApiSsgFactory implements Factory<ApiSSG> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiSsgFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiSsgFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiSsgFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers with a Retrofit in hand; the ApiSSG from module.provideApiSsg is
   * passed through Preconditions.f.
   */
  public static ApiSSG provideApiSsg(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiSSG(retrofit));
  }

  /**
   * Every get() resolves retrofitProvider and calls the module again, because this class stores no
   * ApiSSG.
   */
  @Override public ApiSSG get() {
    return provideApiSsg(module, retrofitProvider.get());
  }
}
