package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiHistory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiHistory**
 */
public final class ApiHistoryFactory implements Factory<ApiHistory> {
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
   * Preconditions.f before being returned.
   */
  public static ApiHistory provideApiHistory(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiHistory(retrofit));
  }

  /**
   * No instance is stored here, so each get() queries retrofitProvider again and calls
   * module.provideApiHistory again.
   */
  @Override public ApiHistory get() {
    return provideApiHistory(module, retrofitProvider.get());
  }
}
