package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiOrder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiOrder**
 */
public final class ApiOrderFactory implements Factory<ApiOrder> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiOrderFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiOrderFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiOrderFactory(module, retrofitProvider);
  }

  /**
   * For callers that already own a Retrofit; the value from module.provideApiOrder is passed
   * through Preconditions.f before returning.
   */
  public static ApiOrder provideApiOrder(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiOrder(retrofit));
  }

  /**
   * Nothing is kept between calls, so every get() resolves retrofitProvider and asks the module
   * again.
   */
  @Override public ApiOrder get() {
    return provideApiOrder(module, retrofitProvider.get());
  }
}
