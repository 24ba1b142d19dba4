/*
 * Supplies the ProductClickListener for the promotion products screen by passing the current
 * PromotionProductsFragment to PromotionProductsModule.provideBasketActions; each get() asks the
 * Provider for the fragment again.
 */
package ru.renrevo.app.ui.catalog.product.promotion;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

public final class PromotionProductsAdapterFactory implements dagger.internal.Factory<ProductClickListener> {
  private final PromotionProductsModule module;
  private final Provider<PromotionProductsFragment> fragmentProvider;

  public PromotionProductsAdapterFactory(PromotionProductsModule module, Provider<PromotionProductsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductClickListener provideAdapter(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // null listener is handed out.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(fragment));
  }

  @Override
  public ProductClickListener get() {
    return provideAdapter(module, fragmentProvider.get());
  }
}
