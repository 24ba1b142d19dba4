/*
 * Supplies the PromotionItemListener for the product list by passing the current
 * ProductListFragment to ProductListModule.provideCommonActions; the fragment comes from its
 * Provider on every get() call.
 */
package ru.renrevo.app.ui.catalog.product.list;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ProductListLayoutFactory implements dagger.internal.Factory<PromotionItemListener> {
  private final ProductListModule module;
  private final Provider<ProductListFragment> fragmentProvider;

  public ProductListLayoutFactory(ProductListModule module, Provider<ProductListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static PromotionItemListener provideLayout(ProductListModule module,
      ProductListFragment fragment) {
    // A null listener from the module is rejected here with a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCommonActions(fragment));
  }

  @Override
  public PromotionItemListener get() {
    return provideLayout(module, fragmentProvider.get());
  }
}
