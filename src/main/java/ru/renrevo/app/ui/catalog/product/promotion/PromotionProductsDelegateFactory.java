/*
 * Supplies the ProductPositionListener for the promotion products screen by passing the current
 * PromotionProductsFragment to PromotionProductsModule.provideBeamActions; the fragment is fetched
 * on every get() call.
 */
package ru.renrevo.app.ui.catalog.product.promotion;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

public final class PromotionProductsDelegateFactory implements dagger.internal.Factory<ProductPositionListener> {
  private final PromotionProductsModule module;
  private final Provider<PromotionProductsFragment> fragmentProvider;

  public PromotionProductsDelegateFactory(PromotionProductsModule module, Provider<PromotionProductsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductPositionListener provideDelegate(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException when provideBeamActions returns null,
    // so no null listener is handed out.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBeamActions(fragment));
  }

  @Override
  public ProductPositionListener get() {
    return provideDelegate(module, fragmentProvider.get());
  }
}
