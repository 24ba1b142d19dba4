package ru.renrevo.app.ui.catalog.product.shopsremains.list;

import shops.ShopSelectListener;
import w7.d_2;
import w7.h_2;

public final class ShopsRemainsDelegateFactory implements d_2<ShopSelectListener> {
  /**
   * Derives the ShopSelectListener binding for this fragment from the module's
   * provideSelectShopListener.
   */
  public static ShopSelectListener provideDelegate(ShopsRemainsModule instance,
      ShopsRemainsFragment fragment) {
    return h_2.f(instance.provideSelectShopListener(fragment));
  }
}
