package app.di2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import ru.renrevo.data.network.api.ApiStories;
import w7.d_2;
import w7.h_2;

/**
 * Factory para la interfaz **ApiStories**
 */
public final class ApiStoriesFactory implements d_2<ApiStories> {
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
   * Lets callers holding a Retrofit skip the Provider; the module's ApiStories goes through h_2.f
   * before it is returned.
   */
  public static ApiStories provideApiStories(NetworkModule module, Retrofit retrofit) {
    return h_2.f(module.provideApiStories(retrofit));
  }

  /**
   * This factory keeps nothing between calls, so each get() fetches a Retrofit and goes back
   * through the module.
   */
  @Override public ApiStories get() {
    return provideApiStories(module, retrofitProvider.get());
  }
}
