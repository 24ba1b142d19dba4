package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiPayment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiPayment**
 */
public final class ApiPaymentFactory implements Factory<ApiPayment> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiPaymentFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiPaymentFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiPaymentFactory(module, retrofitProvider);
  }

  /**
   * Static form for code that already has a Retrofit, with no Provider needed; the module's
   * ApiPayment passes through Preconditions.f.
   */
  public static ApiPayment provideApiPayment(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiPayment(retrofit));
  }

  /**
   * Each call asks retrofitProvider again and repeats module.provideApiPayment, since no instance
   * is stored here.
   */
  @Override public ApiPayment get() {
    return provideApiPayment(module, retrofitProvider.get());
  }
}
