package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiStories;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory para la interfaz **ApiStories**
 */
public final class ApiStoriesFactory implements Factory<ApiStories> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiStoriesFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /* Construimos la instancia*/
  public static ApiStoriesFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiStoriesFactory(module, retrofitProvider);
  }

  /**
   * Lets callers holding a Retrofit skip the Provider; the module's ApiStories goes through Preconditions.f
   * before it is returned.
   */
  public static ApiStories provideApiStories(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiStories(retrofit));
  }

  /**
   * This factory keeps nothing between calls, so each get() fetches a Retrofit and goes back
   * through the module.
   */
  @Override public ApiStories get() {
    return provideApiStories(module, retrofitProvider.get());
  }
}
