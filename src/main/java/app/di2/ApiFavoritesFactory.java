package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiFavorites;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiFavorites**
 */
public final class ApiFavoritesFactory implements Factory<ApiFavorites> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiFavoritesFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiFavoritesFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiFavoritesFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit, with no Provider involved; the module's
   * result passes through Preconditions.f before it is returned.
   */
  public static ApiFavorites provideApiFavorites(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiFavorites(retrofit));
  }

  /**
   * Each call asks retrofitProvider again and goes back through the module, since this factory
   * keeps no instance of its own.
   */
  @Override public ApiFavorites get() {
    return provideApiFavorites(module, retrofitProvider.get());
  }
}
