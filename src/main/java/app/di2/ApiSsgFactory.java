package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiSSG;
import w7.d_2;
import w7.h_2;

/**
 * Factory para la interfaz **ApiSSG**
 */
public final class ApiSsgFactory implements d_2<ApiSSG> {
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
   * passed through h_2.f.
   */
  public static ApiSSG provideApiSsg(NetworkModule module, Retrofit retrofit) {
    return h_2.f(module.provideApiSsg(retrofit));
  }

  /**
   * Every get() resolves retrofitProvider and calls the module again, because this class stores no
   * ApiSSG.
   */
  @Override public ApiSSG get() {
    return provideApiSsg(module, retrofitProvider.get());
  }
}
