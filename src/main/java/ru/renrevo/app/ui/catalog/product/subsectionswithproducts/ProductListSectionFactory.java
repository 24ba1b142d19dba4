/*
 * Supplies a BasketClickListener by passing the fragment from the provider to the module's
 * provideOpenBasket, with a null result rejected by checkNotNullFromProvides.
 * ProductListItemsFactory takes this type as its fourth listener input.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListSectionFactory implements Factory<BasketClickListener> {
  private final ProductListAdapterModule instance;
  private final Provider<ProductListWithSubSectionsFragment> fragmentProvider;

  public ProductListSectionFactory(ProductListAdapterModule instance, Provider<ProductListWithSubSectionsFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Static form for a caller that already holds the module and fragment.
   */
  public static BasketClickListener provideSection(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenBasket(fragment));
  }

  @Override
  public BasketClickListener get() {
    return provideSection(instance, fragmentProvider.get());
  }
}
