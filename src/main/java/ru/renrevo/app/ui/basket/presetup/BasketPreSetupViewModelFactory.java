/*
 * Creates BasketPreSetupViewModel instances from four providers: a BasketApi, an AppCache, an
 * AnalyticsTracker and an ErrorHandler. get() reads each provider once, in that order, and passes
 * the values to newInstance, which runs the constructor, so every get() returns a new view model.
 * create only wraps the constructor.
 */
package ru.renrevo.app.ui.basket.presetup;

import javax.inject.Provider;

import app.analytics.AnalyticsTracker;
import app.api.AppCache;
import app.api.BasketApi;
import app.analytics.ErrorHandler;
import dagger.internal.Factory;

public final class BasketPreSetupViewModelFactory implements Factory<BasketPreSetupViewModel> {
  private final Provider<BasketApi> basketRepository;

  private final Provider<AppCache> shopRepository;

  private final Provider<AnalyticsTracker> router;

  /**
   * Despite its name, this field holds the ErrorHandler provider, which feeds the fourth
   * constructor argument.
   */
  private final Provider<ErrorHandler> deliveryUseCase;

  public BasketPreSetupViewModelFactory(Provider<BasketApi> basketRepository,
      Provider<AppCache> shopRepository, Provider<AnalyticsTracker> router,
      Provider<ErrorHandler> deliveryUseCase) {
    this.basketRepository = basketRepository;
    this.shopRepository = shopRepository;
    this.router = router;
    this.deliveryUseCase = deliveryUseCase;
  }

  public static BasketPreSetupViewModelFactory create(Provider<BasketApi> basketRepository,
      Provider<AppCache> shopRepository, Provider<AnalyticsTracker> router,
      Provider<ErrorHandler> deliveryUseCase) {
    return new BasketPreSetupViewModelFactory(basketRepository, shopRepository, router, deliveryUseCase);
  }

  public static BasketPreSetupViewModel newInstance(BasketApi basketRepository,
      AppCache shopRepository, AnalyticsTracker router, ErrorHandler deliveryUseCase) {
    return new BasketPreSetupViewModel(basketRepository, shopRepository, router, deliveryUseCase);
  }

  @Override
  public BasketPreSetupViewModel get() {
    // All four providers are read again on every call, and nothing is stored between calls.
    return newInstance(basketRepository.get(), shopRepository.get(), router.get(), deliveryUseCase.get());
  }
}
