package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiNotifications;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiNotifications**
 */
public final class ApiNotificationsFactory implements Factory<ApiNotifications> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiNotificationsFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiNotificationsFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiNotificationsFactory(module, retrofitProvider);
  }

  /**
   * Builds ApiNotifications straight from a Retrofit with no Provider involved; the module's
   * result is passed to Preconditions.f before the caller sees it.
   */
  public static ApiNotifications provideApiNotifications(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiNotifications(retrofit));
  }

  /**
   * Each call fetches a Retrofit from the provider and goes through the module again, because this
   * factory holds no instance of its own.
   */
  @Override public ApiNotifications get() {
    return provideApiNotifications(module, retrofitProvider.get());
  }
}
