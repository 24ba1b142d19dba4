/*
 * Supplies BadgeRepository objects for dependency injection, combining an ApiProfile, an
 * ApiCommonData and an ErrorHandler taken from three providers. get() resolves all three per call
 * and passes them to newInstance, which builds a new repository each time.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiCommonData;
import ru.renrevo.data.network.api.ApiProfile;

import dagger.internal.Factory;

public final class BadgeRepositoryFactory implements Factory<BadgeRepository> {
  /**
   * Held unresolved until get(), so the ApiProfile is looked up only when a repository is
   * requested.
   */
  private final Provider<ApiProfile> profileApiProvider;

  private final Provider<ApiCommonData> commonDataProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public BadgeRepositoryFactory(Provider<ApiProfile> profileApiProvider,
      Provider<ApiCommonData> commonDataProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.profileApiProvider = profileApiProvider;
    this.commonDataProvider = commonDataProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static BadgeRepositoryFactory create(Provider<ApiProfile> profileApiProvider,
      Provider<ApiCommonData> commonDataProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new BadgeRepositoryFactory(profileApiProvider, commonDataProvider, errorHandlerProvider);
  }

  public static BadgeRepository newInstance(ApiProfile profileApi, ApiCommonData commonData,
      ErrorHandler errorHandler) {
    return new BadgeRepository(profileApi, commonData, errorHandler);
  }

  /**
   * Java evaluates arguments left to right, so the ApiProfile, ApiCommonData and ErrorHandler
   * providers are queried in that order; the three types differ, so a mismatched order would fail
   * to compile.
   */
  @Override
  public BadgeRepository get() {
    return newInstance(profileApiProvider.get(), commonDataProvider.get(), errorHandlerProvider.get());
  }
}
