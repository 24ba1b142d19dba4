/*
 * Creates ItemQuantitySelectionManualViewModel instances from an Application provider and a
 * DateFormatter provider. get() reads both and passes them through newInstance to the constructor,
 * so each call builds a new view model.
 */
package ru.renrevo.app.ui.basket.selection;

import android.app.Application;

import javax.inject.Provider;

import ru.renrevo.app.data.service.DateFormatter;
import dagger.internal.Factory;

public final class ItemQuantitySelectionManualViewModelFactory implements Factory<ItemQuantitySelectionManualViewModel> {
  private final Provider<Application> application;

  /**
   * Holds the DateFormatter provider, which supplies the constructor's second argument.
   */
  private final Provider<DateFormatter> productService;

  public ItemQuantitySelectionManualViewModelFactory(Provider<Application> application,
      Provider<DateFormatter> productService) {
    this.application = application;
    this.productService = productService;
  }

  public static ItemQuantitySelectionManualViewModelFactory create(
      Provider<Application> application, Provider<DateFormatter> productService) {
    return new ItemQuantitySelectionManualViewModelFactory(application, productService);
  }

  public static ItemQuantitySelectionManualViewModel newInstance(Application application,
      DateFormatter productService) {
    // Takes the same dependency pair as ItemQuantitySelectionViewModelFactory; only the class it
    // builds differs.
    return new ItemQuantitySelectionManualViewModel(application, productService);
  }

  @Override
  public ItemQuantitySelectionManualViewModel get() {
    return newInstance(application.get(), productService.get());
  }
}
