/*
 * Creates a FeedBackTypeSelectedViewModel from a FeedbackApi and an ErrorHandler. Each get call
 * fetches both from their providers and returns a new view model. create wraps the two providers,
 * and newInstance builds the view model from values already held.
 */
package ru.renrevo.app.ui.more.feedback;

import app.api.FeedbackApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeedbackTypeSelectedViewModel_Factory implements Factory<FeedBackTypeSelectedViewModel> {
  private final Provider<FeedbackApi> typeProvider;

  private final Provider<ErrorHandler> analyticsProvider;

  public FeedbackTypeSelectedViewModel_Factory(Provider<FeedbackApi> typeProvider,
      Provider<ErrorHandler> analyticsProvider) {
    this.typeProvider = typeProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FeedBackTypeSelectedViewModel get() {
    // The FeedbackApi is fetched first, so if its provider throws, the ErrorHandler is never
    // requested.
    return newInstance(typeProvider.get(), analyticsProvider.get());
  }

  public static FeedbackTypeSelectedViewModel_Factory create(
      Provider<FeedbackApi> typeProvider, Provider<ErrorHandler> analyticsProvider) {
    return new FeedbackTypeSelectedViewModel_Factory(typeProvider, analyticsProvider);
  }

  public static FeedBackTypeSelectedViewModel newInstance(FeedbackApi type, ErrorHandler analytics) {
    return new FeedBackTypeSelectedViewModel(type, analytics);
  }
}
