/*
 * Creates ItemQuantitySelectionViewModel instances from an Application provider and a
 * DateFormatter provider. get() reads both and passes them through newInstance to the constructor,
 * so each call returns a new view model.
 */
package ru.renrevo.app.ui.basket.selection;

import android.app.Application;

import javax.inject.Provider;

import ru.renrevo.app.data.service.DateFormatter;
import dagger.internal.Factory;

public final class ItemQuantitySelectionViewModelFactory implements Factory<ItemQuantitySelectionViewModel> {
  private final Provider<Application> application;

  /**
   * Holds the DateFormatter provider under a name that does not match its type.
   */
  private final Provider<DateFormatter> productService;

  public ItemQuantitySelectionViewModelFactory(Provider<Application> application,
      Provider<DateFormatter> productService) {
    this.application = application;
    this.productService = productService;
  }

  public static ItemQuantitySelectionViewModelFactory create(Provider<Application> application,
      Provider<DateFormatter> productService) {
    return new ItemQuantitySelectionViewModelFactory(application, productService);
  }

  /**
   * Lets callers build the view model directly from plain values, without going through providers.
   */
  public static ItemQuantitySelectionViewModel newInstance(Application application,
      DateFormatter productService) {
    return new ItemQuantitySelectionViewModel(application, productService);
  }

  @Override
  public ItemQuantitySelectionViewModel get() {
    return newInstance(application.get(), productService.get());
  }
}
