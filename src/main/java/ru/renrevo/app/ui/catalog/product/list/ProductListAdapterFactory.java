/*
 * Supplies the ProductClickListener for the product list by passing the current
 * ProductListFragment to ProductListModule.provideBasketActions; get() fetches the fragment from
 * its Provider on each call.
 */
package ru.renrevo.app.ui.catalog.product.list;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

public final class ProductListAdapterFactory implements dagger.internal.Factory<ProductClickListener> {
  private final ProductListModule module;
  private final Provider<ProductListFragment> fragmentProvider;

  public ProductListAdapterFactory(ProductListModule module, Provider<ProductListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductClickListener provideAdapter(ProductListModule module,
      ProductListFragment fragment) {
    // A null from the module triggers a NullPointerException here instead of reaching consumers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(fragment));
  }

  @Override
  public ProductClickListener get() {
    return provideAdapter(module, fragmentProvider.get());
  }
}
