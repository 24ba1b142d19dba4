/*
 * Builds AuthRepository instances for Dagger from nine providers. They cover ApiAuth, ApiAuthNew,
 * ApiProfile, a UserProfileCache, TokenStorage, ErrorHandler, SharedPreferences, StateSource and
 * AnalyticsTracker. get() takes one value from each provider, left to right, and passes all nine
 * to newInstance, which calls the repository constructor with them in the same order. Each get()
 * returns a new repository, since the factory keeps only the providers. Several field names differ
 * from the types they supply, so go by the types when rewiring.
 */
package ru.renrevo.data.repository.auth;

import android.content.SharedPreferences;

import app.analytics.AnalyticsTracker;
import app.analytics.StateSource;
import app.cache.UserProfileCache;
import app.analytics.ErrorHandler;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiAuth;
import ru.renrevo.data.network.api.ApiAuthNew;
import ru.renrevo.data.network.api.ApiProfile;

public final class AuthRepositoryFactory implements Factory<AuthRepository> {
  private final Provider<ApiAuth> apiAuthProvider;

  private final Provider<ApiAuthNew> apiAuthNewProvider;

  private final Provider<ApiProfile> apiProfileProvider;

  /**
   * Supplies the UserProfileCache, passed as the constructor's fourth argument.
   */
  private final Provider<UserProfileCache> dependencyProvider;

  /**
   * Supplies the TokenStorage, the fifth constructor argument.
   */
  private final Provider<TokenStorage> sessionPreferencesProvider;

  private final Provider<ErrorHandler> coreProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Supplies the StateSource, the eighth constructor argument.
   */
  private final Provider<StateSource> resourceProvider;

  /**
   * Supplies the AnalyticsTracker, the last constructor argument.
   */
  private final Provider<AnalyticsTracker> configProvider;

  public AuthRepositoryFactory(Provider<ApiAuth> apiAuthProvider,
      Provider<ApiAuthNew> apiAuthNewProvider, Provider<ApiProfile> apiProfileProvider,
      Provider<UserProfileCache> dependencyProvider,
      Provider<TokenStorage> sessionPreferencesProvider,
      Provider<ErrorHandler> coreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<StateSource> resourceProvider,
      Provider<AnalyticsTracker> configProvider) {
    this.apiAuthProvider = apiAuthProvider;
    this.apiAuthNewProvider = apiAuthNewProvider;
    this.apiProfileProvider = apiProfileProvider;
    this.dependencyProvider = dependencyProvider;
    this.sessionPreferencesProvider = sessionPreferencesProvider;
    this.coreProvider = coreProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.resourceProvider = resourceProvider;
    this.configProvider = configProvider;
  }

  public static AuthRepositoryFactory create(Provider<ApiAuth> apiAuthProvider,
      Provider<ApiAuthNew> apiAuthNewProvider, Provider<ApiProfile> apiProfileProvider,
      Provider<UserProfileCache> dependencyProvider,
      Provider<TokenStorage> sessionPreferencesProvider,
      Provider<ErrorHandler> coreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<StateSource> resourceProvider,
      Provider<AnalyticsTracker> configProvider) {
    return new AuthRepositoryFactory(apiAuthProvider, apiAuthNewProvider, apiProfileProvider, dependencyProvider, sessionPreferencesProvider, coreProvider, sharedPreferencesProvider, resourceProvider, configProvider);
  }

  public static AuthRepository newInstance(ApiAuth apiAuth, ApiAuthNew apiAuthNew,
      ApiProfile apiProfile, UserProfileCache dependency, TokenStorage sessionPreferences,
      ErrorHandler core, SharedPreferences sharedPreferences, StateSource resource,
      AnalyticsTracker config) {
    // Passes the parameters straight through in declared order. Adding a dependency means
    // extending the fields, the parameter lists of the constructor and create, and this call
    // together.
    return new AuthRepository(apiAuth, apiAuthNew, apiProfile, dependency, sessionPreferences, core, sharedPreferences, resource, config);
  }

  @Override
  public AuthRepository get() {
    // All nine types differ, so a misordered argument here fails to compile rather than wiring in
    // the wrong dependency.
    return newInstance(apiAuthProvider.get(), apiAuthNewProvider.get(), apiProfileProvider.get(), dependencyProvider.get(), sessionPreferencesProvider.get(), coreProvider.get(), sharedPreferencesProvider.get(), resourceProvider.get(), configProvider.get());
  }
}
