package ru.renrevo.app.ui.catalog.product.shopsremains.list;

import shops.ShopSelectListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsRemainsDelegateFactory implements Factory<ShopSelectListener> {
  /**
   * Derives the ShopSelectListener binding for this fragment from the module's
   * provideSelectShopListener.
   */
  public static ShopSelectListener provideDelegate(ShopsRemainsModule instance,
      ShopsRemainsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideSelectShopListener(fragment));
  }
}
