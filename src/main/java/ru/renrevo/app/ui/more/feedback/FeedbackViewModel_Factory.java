/*
 * Creates a FeedbackViewModel from six dependencies, each held behind its own provider. get
 * fetches all six on every call and passes them to newInstance, so each call returns a new view
 * model. create wraps the providers in a new factory, and newInstance lets a caller build the view
 * model from values it already holds.
 */
package ru.renrevo.app.ui.more.feedback;

import app.analytics.AnalyticsTracker;
import app.api.FeedbackApi;
import app.api.UserApi;

import app.analytics.ErrorHandler;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.data.service.InputValidator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<FeedbackApi> typeProvider;

  private final Provider<InputValidator> serviceProvider;

  private final Provider<DateFormatter> appServiceProvider;

  private final Provider<UserApi> repositoryProvider;

  private final Provider<ErrorHandler> analyticsProvider;

  private final Provider<AnalyticsTracker> helperProvider;

  /**
   * Storing the providers does not call them, so none of the six dependencies is resolved until
   * get runs.
   */
  public FeedbackViewModel_Factory(Provider<FeedbackApi> typeProvider,
      Provider<InputValidator> serviceProvider, Provider<DateFormatter> appServiceProvider,
      Provider<UserApi> repositoryProvider, Provider<ErrorHandler> analyticsProvider,
      Provider<AnalyticsTracker> helperProvider) {
    this.typeProvider = typeProvider;
    this.serviceProvider = serviceProvider;
    this.appServiceProvider = appServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // Values are fetched left to right in constructor order. The six types all differ, so a
    // misplaced argument is caught at compile time, and a provider that throws stops the ones
    // after it from being asked.
    return newInstance(typeProvider.get(), serviceProvider.get(), appServiceProvider.get(), repositoryProvider.get(), analyticsProvider.get(), helperProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<FeedbackApi> typeProvider,
      Provider<InputValidator> serviceProvider, Provider<DateFormatter> appServiceProvider,
      Provider<UserApi> repositoryProvider, Provider<ErrorHandler> analyticsProvider,
      Provider<AnalyticsTracker> helperProvider) {
    return new FeedbackViewModel_Factory(typeProvider, serviceProvider, appServiceProvider, repositoryProvider, analyticsProvider, helperProvider);
  }

  public static FeedbackViewModel newInstance(FeedbackApi type, InputValidator service,
      DateFormatter appService, UserApi repository, ErrorHandler analytics,
      AnalyticsTracker helper) {
    return new FeedbackViewModel(type, service, appService, repository, analytics, helper);
  }
}
