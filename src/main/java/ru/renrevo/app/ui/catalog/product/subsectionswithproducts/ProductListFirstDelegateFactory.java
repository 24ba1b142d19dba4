/*
 * Supplies a ProductClickListener by passing the fragment from the provider to the module's
 * provideBasketActions, with a null result rejected by checkNotNullFromProvides. Each get() call
 * asks the provider for the fragment again.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListFirstDelegateFactory implements Factory<ProductClickListener> {
  private final ProductListAdapterModule instance;
  private final Provider<ProductListWithSubSectionsFragment> fragmentProvider;

  public ProductListFirstDelegateFactory(ProductListAdapterModule instance, Provider<ProductListWithSubSectionsFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Static form for a caller that already holds the module and fragment, so no provider is
   * involved.
   */
  public static ProductClickListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideBasketActions(fragment));
  }

  @Override
  public ProductClickListener get() {
    return provideDelegate(instance, fragmentProvider.get());
  }
}
