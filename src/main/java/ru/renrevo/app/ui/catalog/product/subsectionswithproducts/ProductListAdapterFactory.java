/*
 * Supplies SubSectionProductsActions by passing the fragment from the provider to the module's
 * provideSubSectionProductsActions, with a null result rejected by checkNotNullFromProvides. This
 * is the type that ProductListItemsFactory takes as its last input. Each get() call fetches the
 * fragment again.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import javax.inject.Provider;
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.SubSectionProductsActions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListAdapterFactory implements Factory<SubSectionProductsActions> {
  private final ProductListAdapterModule instance;
  private final Provider<ProductListWithSubSectionsFragment> fragmentProvider;

  public ProductListAdapterFactory(ProductListAdapterModule instance, Provider<ProductListWithSubSectionsFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Static form for a caller that already holds the module and fragment.
   */
  public static SubSectionProductsActions provideAdapter(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubSectionProductsActions(fragment));
  }

  @Override
  public SubSectionProductsActions get() {
    return provideAdapter(instance, fragmentProvider.get());
  }
}
