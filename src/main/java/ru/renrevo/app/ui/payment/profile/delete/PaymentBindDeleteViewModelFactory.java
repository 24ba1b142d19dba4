/*
 * Supplies PaymentBindDeleteViewModel objects to Dagger using a single provider of AppCache. get()
 * resolves that provider and passes the value through newInstance to the constructor.
 */
package ru.renrevo.app.ui.payment.profile.delete;

import app.api.AppCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentBindDeleteViewModelFactory implements Factory<PaymentBindDeleteViewModel> {
  /**
   * Provides the AppCache that is the view model's only constructor argument.
   */
  private final Provider<AppCache> bindingRepositoryProvider;

  public PaymentBindDeleteViewModelFactory(Provider<AppCache> bindingRepositoryProvider) {
    this.bindingRepositoryProvider = bindingRepositoryProvider;
  }

  public static PaymentBindDeleteViewModelFactory create(
      Provider<AppCache> bindingRepositoryProvider) {
    return new PaymentBindDeleteViewModelFactory(bindingRepositoryProvider);
  }

  public static PaymentBindDeleteViewModel newInstance(AppCache bindingRepository) {
    return new PaymentBindDeleteViewModel(bindingRepository);
  }

  @Override
  public PaymentBindDeleteViewModel get() {
    // A new view model is built on each call.
    return newInstance(bindingRepositoryProvider.get());
  }
}
