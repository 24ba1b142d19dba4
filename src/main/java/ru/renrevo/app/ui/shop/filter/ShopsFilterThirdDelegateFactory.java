/*
 * Supplies the ItemClickListener<FilterEntry> that ShopsFilterAdapterFactory passes as the sixth
 * createDelegates argument. get() takes the ShopsFilterFragment from presenterProvider and defers
 * to the static proxyProvideDelegate. That method obtains the listener from
 * provideItemSelectListener and throws a NullPointerException if the result is null. Nothing is
 * cached, so each get() calls it again.
 */
package ru.renrevo.app.ui.shop.filter;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterThirdDelegateFactory implements Factory<ItemClickListener<FilterEntry>> {
  private final ShopsFilterDelegatesFactory instance;
  private final Provider<ShopsFilterFragment> presenterProvider;

  public ShopsFilterThirdDelegateFactory(ShopsFilterDelegatesFactory instance, Provider<ShopsFilterFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  public static ItemClickListener<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemSelectListener(presenter));
  }

  @Override public ItemClickListener<FilterEntry> get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
