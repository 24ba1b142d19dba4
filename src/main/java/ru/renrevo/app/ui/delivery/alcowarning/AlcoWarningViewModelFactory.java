/*
 * Builds AlcoWarningViewModel objects from a BasketApi, an AppCache and an ErrorHandler. get
 * resolves the three providers in that order and passes them to newInstance, which constructs the
 * view model. create builds the factory itself from the same providers.
 */
package ru.renrevo.app.ui.delivery.alcowarning;

import app.api.AppCache;
import app.api.BasketApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AlcoWarningViewModelFactory implements Factory<AlcoWarningViewModel> {
  private final Provider<BasketApi> cartRepository;

  private final Provider<AppCache> deliveryRepository;

  private final Provider<ErrorHandler> analyticsTracker;

  public AlcoWarningViewModelFactory(Provider<BasketApi> cartRepository,
      Provider<AppCache> deliveryRepository, Provider<ErrorHandler> analyticsTracker) {
    this.cartRepository = cartRepository;
    this.deliveryRepository = deliveryRepository;
    this.analyticsTracker = analyticsTracker;
  }

  @Override
  public AlcoWarningViewModel get() {
    // No instance is reused: every call resolves the providers again and constructs a new view
    // model.
    return newInstance(cartRepository.get(), deliveryRepository.get(), analyticsTracker.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get runs.
   */
  public static AlcoWarningViewModelFactory create(Provider<BasketApi> cartRepository,
      Provider<AppCache> deliveryRepository, Provider<ErrorHandler> analyticsTracker) {
    return new AlcoWarningViewModelFactory(cartRepository, deliveryRepository, analyticsTracker);
  }

  public static AlcoWarningViewModel newInstance(BasketApi cartRepository,
      AppCache deliveryRepository, ErrorHandler analyticsTracker) {
    return new AlcoWarningViewModel(cartRepository, deliveryRepository, analyticsTracker);
  }
}
