/*
 * Supplies ShopRepository objects for dependency injection from an ApiCommonData, an ErrorHandler,
 * a SharedPreferences and a Moshi instance. get() resolves all four providers on each call and
 * passes them in order to newInstance, which constructs a new repository. The four types are
 * distinct, so the compiler catches any mismatch in argument order.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiCommonData;

import dagger.internal.Factory;

public final class ShopRepositoryFactory implements Factory<ShopRepository> {
  private final Provider<ApiCommonData> commonDataProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Provides the Moshi instance handed to the repository alongside the preferences.
   */
  private final Provider<Moshi> moshiProvider;

  public ShopRepositoryFactory(Provider<ApiCommonData> commonDataProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Moshi> moshiProvider) {
    this.commonDataProvider = commonDataProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.preferencesProvider = preferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  public static ShopRepositoryFactory create(Provider<ApiCommonData> commonDataProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Moshi> moshiProvider) {
    return new ShopRepositoryFactory(commonDataProvider, errorHandlerProvider, preferencesProvider,
        moshiProvider);
  }

  public static ShopRepository newInstance(ApiCommonData commonData, ErrorHandler errorHandler,
      SharedPreferences preferences, Moshi moshi) {
    return new ShopRepository(commonData, errorHandler, preferences, moshi);
  }

  @Override
  public ShopRepository get() {
    // Providers are queried left to right: common data, error handler, preferences, then Moshi. A
    // failure in any of them stops construction before the repository exists.
    return newInstance(commonDataProvider.get(), errorHandlerProvider.get(),
        preferencesProvider.get(), moshiProvider.get());
  }
}
