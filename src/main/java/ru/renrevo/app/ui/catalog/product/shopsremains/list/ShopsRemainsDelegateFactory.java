/*
 * Supplies a SelectShopListener built by the module from the fragment, with a null result rejected
 * by checkNotNullFromProvides. Because this class implements Factory<SelectShopListener>, it can
 * serve as the listener provider that ShopsRemainsItemsFactory takes.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains.list;

import javax.inject.Provider;

import shops.SelectShopListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsRemainsDelegateFactory implements Factory<SelectShopListener> {
  private final ShopsRemainsModule module;
  private final Provider<ShopsRemainsFragment> fragmentProvider;

  public ShopsRemainsDelegateFactory(ShopsRemainsModule module, Provider<ShopsRemainsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SelectShopListener get() {
    // The fragment is fetched from the provider anew on every call.
    return provideDelegate(module, fragmentProvider.get());
  }

  /**
   * Derives the SelectShopListener binding for this fragment from the module's
   * provideSelectShopListener.
   */
  public static SelectShopListener provideDelegate(ShopsRemainsModule instance,
      ShopsRemainsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideSelectShopListener(fragment));
  }
}
