/*
 * Supplies an ItemSizeDecoration by passing the fragment from the provider to the module's
 * provideSizeItemDecorator. A null result is rejected by Dagger's checkNotNullFromProvides, which
 * throws NullPointerException. Nothing is cached, so each get() call asks the provider for the
 * fragment again and calls the module again.
 */
package ru.renrevo.app.ui.catalog.product.promotion.other;

import javax.inject.Provider;
import decor.ItemSizeDecoration;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionsOtherFilterFactory implements Factory<ItemSizeDecoration> {
  private final PromotionsOtherProductsModule instance;
  private final Provider<PromotionsOtherProductsFragment> fragmentProvider;

  public PromotionsOtherFilterFactory(PromotionsOtherProductsModule instance, Provider<PromotionsOtherProductsFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ItemSizeDecoration provideFilter(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideSizeItemDecorator(fragment));
  }

  @Override
  public ItemSizeDecoration get() {
    return provideFilter(instance, fragmentProvider.get());
  }
}
