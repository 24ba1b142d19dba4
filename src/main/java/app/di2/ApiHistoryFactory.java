package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiHistory;
import w7.d_2;
import w7.h_2;

/**
 * Factory para la interfaz **ApiHistory**
 */
public final class ApiHistoryFactory implements d_2<ApiHistory> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiHistoryFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiHistoryFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiHistoryFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers holding a Retrofit directly; the module's ApiHistory goes through
   * h_2.f before being returned.
   */
  public static ApiHistory provideApiHistory(NetworkModule module, Retrofit retrofit) {
    return h_2.f(module.provideApiHistory(retrofit));
  }

  /**
   * No instance is stored here, so each get() queries retrofitProvider again and calls
   * module.provideApiHistory again.
   */
  @Override public ApiHistory get() {
    return provideApiHistory(module, retrofitProvider.get());
  }
}
