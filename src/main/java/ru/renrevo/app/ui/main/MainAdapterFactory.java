/*
 * Supplies the ProductCarouselActions for the main screen by giving the MainFragment from its
 * provider to the module's provideCarouselActions. The result is not kept, and
 * checkNotNullFromProvides turns a null from the module into a NullPointerException.
 */
package ru.renrevo.app.ui.main;

import javax.inject.Provider;

import ru.renrevo.app.ui.main.adapter.ProductCarouselActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainAdapterFactory implements Factory<ProductCarouselActions> {
  private final MainCarouselModule module;

  private final Provider<MainFragment> actionsProvider;

  public MainAdapterFactory(MainCarouselModule module,
      Provider<MainFragment> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public ProductCarouselActions get() {
    return provideAdapter(module, actionsProvider.get());
  }

  public static ProductCarouselActions provideAdapter(MainCarouselModule instance,
      MainFragment actions) {
    return Preconditions.checkNotNullFromProvides(instance.provideCarouselActions(actions));
  }
}
