/*
 * Supplies an ActionListener by passing the fragment from the provider to the module's
 * provideBannerActions, with a null result rejected by checkNotNullFromProvides. Each get() call
 * asks the provider for the fragment again.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ActionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListFifthDelegateFactory implements Factory<ActionListener> {
  private final ProductListAdapterModule instance;
  private final Provider<ProductListWithSubSectionsFragment> fragmentProvider;

  public ProductListFifthDelegateFactory(ProductListAdapterModule instance, Provider<ProductListWithSubSectionsFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Static form for a caller that already holds the module and fragment.
   */
  public static ActionListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideBannerActions(fragment));
  }

  @Override
  public ActionListener get() {
    return provideDelegate(instance, fragmentProvider.get());
  }
}
