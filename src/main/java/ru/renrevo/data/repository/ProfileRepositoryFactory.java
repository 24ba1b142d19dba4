/*
 * Supplies ProfileRepository objects for dependency injection from nine providers: two API
 * services, two caches, two ErrorHandlers, a ShopsApi, a BasketApi and SharedPreferences. Each
 * get() resolves all nine in turn and newInstance passes them positionally to the repository
 * constructor. Keeping positions aligned across the fields, create, newInstance and get is the
 * main rule here, because two slots share a type.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import android.content.SharedPreferences;

import app.api.BasketApi;
import app.api.ShopsApi;

import app.cache.QrCodeCache;
import app.cache.UserProfileCache;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiCommonData;
import ru.renrevo.data.network.api.ApiProfile;

import dagger.internal.Factory;

public final class ProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final Provider<ApiProfile> apiProvider;

  private final Provider<ApiCommonData> commonDataProvider;

  private final Provider<UserProfileCache> profileCacheProvider;

  private final Provider<QrCodeCache> dispatcherProvider;

  /**
   * First of two ErrorHandler providers; it feeds the fifth constructor argument.
   */
  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ShopsApi> mapperProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BasketApi> settingsProvider;

  /**
   * Second ErrorHandler provider, feeding the ninth argument. The two are kept separate and may
   * resolve to the same or different objects depending on their bindings.
   */
  private final Provider<ErrorHandler> errorHandlerProvider2;

  public ProfileRepositoryFactory(Provider<ApiProfile> apiProvider,
      Provider<ApiCommonData> commonDataProvider,
      Provider<UserProfileCache> profileCacheProvider,
      Provider<QrCodeCache> dispatcherProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ShopsApi> mapperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BasketApi> settingsProvider,
      Provider<ErrorHandler> errorHandlerProvider2) {
    this.apiProvider = apiProvider;
    this.commonDataProvider = commonDataProvider;
    this.profileCacheProvider = profileCacheProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.mapperProvider = mapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
    this.errorHandlerProvider2 = errorHandlerProvider2;
  }

  public static ProfileRepositoryFactory create(Provider<ApiProfile> apiProvider,
      Provider<ApiCommonData> commonDataProvider,
      Provider<UserProfileCache> profileCacheProvider,
      Provider<QrCodeCache> dispatcherProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ShopsApi> mapperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BasketApi> settingsProvider, Provider<ErrorHandler> errorHandlerProvider2) {
    return new ProfileRepositoryFactory(apiProvider, commonDataProvider, profileCacheProvider,
        dispatcherProvider, errorHandlerProvider, mapperProvider, preferencesProvider,
        settingsProvider, errorHandlerProvider2);
  }

  /**
   * Parameters five and nine are both ErrorHandler, so swapping them would still compile yet hand
   * each handler to the other slot; keep this order matched to the ProfileRepository constructor.
   */
  public static ProfileRepository newInstance(ApiProfile api, ApiCommonData commonData,
      UserProfileCache profileCache, QrCodeCache dispatcher, ErrorHandler errorHandler,
      ShopsApi mapper, SharedPreferences preferences, BasketApi settings,
      ErrorHandler errorHandler2) {
    return new ProfileRepository(api, commonData, profileCache, dispatcher, errorHandler, mapper,
        preferences, settings, errorHandler2);
  }

  @Override
  public ProfileRepository get() {
    // Arguments are evaluated left to right, so the nine providers are queried in field order on
    // every call, and a new repository is built each time.
    return newInstance(apiProvider.get(), commonDataProvider.get(), profileCacheProvider.get(),
        dispatcherProvider.get(), errorHandlerProvider.get(), mapperProvider.get(),
        preferencesProvider.get(), settingsProvider.get(), errorHandlerProvider2.get());
  }
}
