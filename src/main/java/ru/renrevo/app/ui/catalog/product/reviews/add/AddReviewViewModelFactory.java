package ru.renrevo.app.ui.catalog.product.reviews.add;

import app.analytics.AnalyticsTracker;

import app.api.CatalogApi;

import errors.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies add-review view models. The analytics tracker is held in productRepositoryProvider, so
 * go by the field's type, not its name.
 */
public final class AddReviewViewModelFactory implements Factory<AddReviewViewModel> {
  private final Provider<CatalogApi> reviewRepositoryProvider;
  private final Provider<ErrorHandler> sessionProvider;
  private final Provider<AnalyticsTracker> productRepositoryProvider;

  public AddReviewViewModelFactory(Provider<CatalogApi> reviewRepositoryProvider,
      Provider<ErrorHandler> sessionProvider,
      Provider<AnalyticsTracker> productRepositoryProvider) {
    this.reviewRepositoryProvider = reviewRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public AddReviewViewModel get() {
    // Constructs a new view model on every call. The three providers are resolved in constructor
    // order.
    return newInstance(reviewRepositoryProvider.get(), sessionProvider.get(), productRepositoryProvider.get());
  }

  public static AddReviewViewModelFactory create(
      Provider<CatalogApi> reviewRepositoryProvider,
      Provider<ErrorHandler> sessionProvider,
      Provider<AnalyticsTracker> productRepositoryProvider) {
    return new AddReviewViewModelFactory(reviewRepositoryProvider, sessionProvider, productRepositoryProvider);
  }

  public static AddReviewViewModel newInstance(CatalogApi reviewRepository,
      ErrorHandler session, AnalyticsTracker productRepository) {
    return new AddReviewViewModel(reviewRepository, session, productRepository);
  }
}
