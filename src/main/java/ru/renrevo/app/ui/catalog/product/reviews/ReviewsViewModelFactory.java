package ru.renrevo.app.ui.catalog.product.reviews;

import errors.ErrorHandler;

import app.api.CatalogApi;

import javax.inject.Provider;

import ru.renrevo.app.data.service.DateFormatter;
import dagger.internal.Factory;

/**
 * Supplies review view models. Each get() resolves the catalog API, date formatter and error
 * handler afresh.
 */
public final class ReviewsViewModelFactory implements Factory<ReviewsViewModel> {
  private final Provider<CatalogApi> repositoryProvider;
  private final Provider<DateFormatter> serviceProvider;
  private final Provider<ErrorHandler> sessionProvider;

  public ReviewsViewModelFactory(Provider<CatalogApi> repositoryProvider,
      Provider<DateFormatter> serviceProvider,
      Provider<ErrorHandler> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ReviewsViewModel get() {
    // Argument order follows the ReviewsViewModel constructor: catalog API, formatter, then error
    // handler.
    return newInstance(repositoryProvider.get(), serviceProvider.get(), sessionProvider.get());
  }

  public static ReviewsViewModelFactory create(Provider<CatalogApi> repositoryProvider,
      Provider<DateFormatter> serviceProvider,
      Provider<ErrorHandler> sessionProvider) {
    return new ReviewsViewModelFactory(repositoryProvider, serviceProvider, sessionProvider);
  }

  public static ReviewsViewModel newInstance(CatalogApi repository, DateFormatter service,
      ErrorHandler session) {
    return new ReviewsViewModel(repository, service, session);
  }
}
