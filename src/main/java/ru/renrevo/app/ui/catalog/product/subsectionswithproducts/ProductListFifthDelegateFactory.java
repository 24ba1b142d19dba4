package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import ru.renrevo.app.ui.common.adapter.delegates.ActionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListFifthDelegateFactory implements Factory<ActionListener> {
  /**
   * Derives the ActionListener binding for this fragment from the module's provideBannerActions.
   */
  public static ActionListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideBannerActions(fragment));
  }
}
