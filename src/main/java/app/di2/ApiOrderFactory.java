package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiOrder;
import w7.d_2;
import w7.h_2;

/**
 * Factory para la interfaz **ApiOrder**
 */
public final class ApiOrderFactory implements d_2<ApiOrder> {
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
   * through h_2.f before returning.
   */
  public static ApiOrder provideApiOrder(NetworkModule module, Retrofit retrofit) {
    return h_2.f(module.provideApiOrder(retrofit));
  }

  /**
   * Nothing is kept between calls, so every get() resolves retrofitProvider and asks the module
   * again.
   */
  @Override public ApiOrder get() {
    return provideApiOrder(module, retrofitProvider.get());
  }
}
