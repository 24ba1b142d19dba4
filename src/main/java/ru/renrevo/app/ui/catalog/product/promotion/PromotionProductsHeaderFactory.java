/*
 * Supplies the ProductSelectListener for the promotion products screen by passing the current
 * PromotionProductsFragment to PromotionProductsModule.provideExtraFavoriteAction; each get() asks
 * the Provider for the fragment again.
 */
package ru.renrevo.app.ui.catalog.product.promotion;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

public final class PromotionProductsHeaderFactory implements dagger.internal.Factory<ProductSelectListener> {
  private final PromotionProductsModule module;
  private final Provider<PromotionProductsFragment> fragmentProvider;

  public PromotionProductsHeaderFactory(PromotionProductsModule module, Provider<PromotionProductsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductSelectListener provideHeader(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // null listener is handed out.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideExtraFavoriteAction(fragment));
  }

  @Override
  public ProductSelectListener get() {
    return provideHeader(module, fragmentProvider.get());
  }
}
