/*
 * Supplies the ProductPositionListener for the product list by passing the current
 * ProductListFragment to ProductListModule.provideBeamActions; the fragment is looked up anew on
 * each get() call.
 */
package ru.renrevo.app.ui.catalog.product.list;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

public final class ProductListDelegateFactory implements dagger.internal.Factory<ProductPositionListener> {
  private final ProductListModule module;
  private final Provider<ProductListFragment> fragmentProvider;

  public ProductListDelegateFactory(ProductListModule module, Provider<ProductListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductPositionListener provideDelegate(ProductListModule module,
      ProductListFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException if provideBeamActions returns null,
    // so callers can rely on a non-null listener.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBeamActions(fragment));
  }

  @Override
  public ProductPositionListener get() {
    return provideDelegate(module, fragmentProvider.get());
  }
}
