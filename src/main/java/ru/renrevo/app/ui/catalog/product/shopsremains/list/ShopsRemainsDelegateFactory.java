package ru.renrevo.app.ui.catalog.product.shopsremains.list;

import shops.SelectShopListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsRemainsDelegateFactory implements Factory<SelectShopListener> {
  /**
   * Derives the SelectShopListener binding for this fragment from the module's
   * provideSelectShopListener.
   */
  public static SelectShopListener provideDelegate(ShopsRemainsModule instance,
      ShopsRemainsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideSelectShopListener(fragment));
  }
}
