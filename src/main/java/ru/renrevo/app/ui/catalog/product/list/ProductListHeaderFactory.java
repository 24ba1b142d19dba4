/*
 * Supplies the ProductSelectListener for the product list by passing the current
 * ProductListFragment to ProductListModule.provideExtraFavoriteAction; get() resolves the fragment
 * on each call.
 */
package ru.renrevo.app.ui.catalog.product.list;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

public final class ProductListHeaderFactory implements dagger.internal.Factory<ProductSelectListener> {
  private final ProductListModule module;
  private final Provider<ProductListFragment> fragmentProvider;

  public ProductListHeaderFactory(ProductListModule module, Provider<ProductListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductSelectListener provideHeader(ProductListModule module,
      ProductListFragment fragment) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideExtraFavoriteAction(fragment));
  }

  @Override
  public ProductSelectListener get() {
    return provideHeader(module, fragmentProvider.get());
  }
}
