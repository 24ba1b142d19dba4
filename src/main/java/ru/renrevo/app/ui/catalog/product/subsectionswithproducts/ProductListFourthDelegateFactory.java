/*
 * Supplies a ProductSelectListener by passing the fragment from the provider to the module's
 * provideExtraFavoriteAction, with a null result rejected by checkNotNullFromProvides. Each get()
 * call asks the provider for the fragment again.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListFourthDelegateFactory implements Factory<ProductSelectListener> {
  private final ProductListAdapterModule instance;
  private final Provider<ProductListWithSubSectionsFragment> fragmentProvider;

  public ProductListFourthDelegateFactory(ProductListAdapterModule instance, Provider<ProductListWithSubSectionsFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Static form for a caller that already holds the module and fragment, so no provider is
   * involved.
   */
  public static ProductSelectListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideExtraFavoriteAction(fragment));
  }

  @Override
  public ProductSelectListener get() {
    return provideDelegate(instance, fragmentProvider.get());
  }
}
