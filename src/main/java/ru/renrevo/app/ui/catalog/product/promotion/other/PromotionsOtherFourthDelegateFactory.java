/*
 * Supplies a ProductSelectListener by passing the fragment from the provider to the module's
 * provideExtraFavoriteAction, with a null result rejected by checkNotNullFromProvides. Each get()
 * call asks the provider for the fragment again.
 */
package ru.renrevo.app.ui.catalog.product.promotion.other;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionsOtherFourthDelegateFactory implements Factory<ProductSelectListener> {
  private final PromotionsOtherProductsModule instance;
  private final Provider<PromotionsOtherProductsFragment> fragmentProvider;

  public PromotionsOtherFourthDelegateFactory(PromotionsOtherProductsModule instance, Provider<PromotionsOtherProductsFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Static form for a caller that already holds the module and fragment, so no provider is
   * involved.
   */
  public static ProductSelectListener provideDelegate(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideExtraFavoriteAction(fragment));
  }

  @Override
  public ProductSelectListener get() {
    return provideDelegate(instance, fragmentProvider.get());
  }
}
