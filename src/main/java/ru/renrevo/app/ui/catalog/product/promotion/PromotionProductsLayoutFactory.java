/*
 * Supplies the PromotionItemListener for the promotion products screen by passing the current
 * PromotionProductsFragment to PromotionProductsModule.provideCommonActions; each get() asks the
 * Provider for the fragment again.
 */
package ru.renrevo.app.ui.catalog.product.promotion;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class PromotionProductsLayoutFactory implements dagger.internal.Factory<PromotionItemListener> {
  private final PromotionProductsModule module;
  private final Provider<PromotionProductsFragment> fragmentProvider;

  public PromotionProductsLayoutFactory(PromotionProductsModule module, Provider<PromotionProductsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static PromotionItemListener provideLayout(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // null listener is handed out.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCommonActions(fragment));
  }

  @Override
  public PromotionItemListener get() {
    return provideLayout(module, fragmentProvider.get());
  }
}
