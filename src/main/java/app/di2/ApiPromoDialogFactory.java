package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiPromoDialog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiPromoDialog**
 */
public final class ApiPromoDialogFactory implements Factory<ApiPromoDialog> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiPromoDialogFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiPromoDialogFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiPromoDialogFactory(module, retrofitProvider);
  }

  /**
   * Builds ApiPromoDialog from a Retrofit the caller already holds, without a Provider; the
   * module's value goes through Preconditions.f first.
   */
  public static ApiPromoDialog provideApiPromoDialog(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiPromoDialog(retrofit));
  }

  /**
   * No caching here, so every call fetches a Retrofit again and repeats
   * module.provideApiPromoDialog.
   */
  @Override public ApiPromoDialog get() {
    return provideApiPromoDialog(module, retrofitProvider.get());
  }
}
