/*
 * Builds SettingsEmailViewModel instances for Dagger from three providers: UserApi,
 * AnalyticsTracker and the analytics ErrorHandler. The constructor and create only store the
 * providers. Nothing is resolved until get() runs, which takes one value from each provider and
 * passes them to newInstance.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.email;

import app.analytics.AnalyticsTracker;

import app.api.UserApi;

import javax.inject.Provider;

public final class SettingsEmailViewModelFactory implements dagger.internal.Factory<SettingsEmailViewModel> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<app.analytics.ErrorHandler> errorHandlerProvider;

  public SettingsEmailViewModelFactory(Provider<UserApi> provider,
      Provider<AnalyticsTracker> provider2, Provider<app.analytics.ErrorHandler> provider3) {
    this.userApiProvider = provider;
    this.analyticsTrackerProvider = provider2;
    this.errorHandlerProvider = provider3;
  }

  public static SettingsEmailViewModelFactory create(Provider<UserApi> userUseCase, Provider<AnalyticsTracker> settings,
      Provider<app.analytics.ErrorHandler> resource) {
    return new SettingsEmailViewModelFactory(userUseCase, settings, resource);
  }

  /**
   * Takes dependencies that are already resolved and skips the providers; get() goes through here
   * too. The argument order matches the view model constructor.
   */
  public static SettingsEmailViewModel newInstance(UserApi userUseCase, AnalyticsTracker settings,
      app.analytics.ErrorHandler resource) {
    return new SettingsEmailViewModel(userUseCase, settings, resource);
  }

  @Override
  public SettingsEmailViewModel get() {
    // Every call asks each provider again, so whether instances are shared depends on how those
    // providers are bound, not on this factory.
    return newInstance(userApiProvider.get(), analyticsTrackerProvider.get(), errorHandlerProvider.get());
  }
}
