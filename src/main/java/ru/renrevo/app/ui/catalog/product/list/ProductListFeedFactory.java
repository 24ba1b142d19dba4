/*
 * Builds the adapter-delegate map for the product list by resolving four listener types and a
 * DateFormatter, then passing them to ProductListModule.createDelegates. Unlike the expanded feed
 * map, this one also takes a ProductPositionListener. The listener types match those produced by
 * the other factories in this package. The resulting map is the kind
 * ProductListMembersInjector.injectItems stores in the fragment.
 */
package ru.renrevo.app.ui.catalog.product.list;

import javax.inject.Provider;
import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ProductListFeedFactory implements dagger.internal.Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final ProductListModule module;
  private final Provider<PromotionItemListener> layoutProvider;
  private final Provider<ProductClickListener> headerProvider;
  private final Provider<ProductPositionListener> adapterProvider;
  private final Provider<ProductSelectListener> delegateProvider;
  private final Provider<DateFormatter> serviceProvider;

  public ProductListFeedFactory(ProductListModule module, Provider<PromotionItemListener> layoutProvider, Provider<ProductClickListener> headerProvider, Provider<ProductPositionListener> adapterProvider, Provider<ProductSelectListener> delegateProvider, Provider<DateFormatter> serviceProvider) {
    this.module = module;
    this.layoutProvider = layoutProvider;
    this.headerProvider = headerProvider;
    this.adapterProvider = adapterProvider;
    this.delegateProvider = delegateProvider;
    this.serviceProvider = serviceProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideFeed(ProductListModule module,
      PromotionItemListener layout, ProductClickListener header, ProductPositionListener adapter,
      ProductSelectListener delegate, DateFormatter service) {
    // createDelegates takes layout, header, adapter, delegate and service in that order; a null
    // result makes checkNotNullFromProvides throw.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDelegates(layout, header, adapter, delegate, service));
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // All five Providers are resolved on every call, so this factory caches no delegate map.
    return provideFeed(module, layoutProvider.get(), headerProvider.get(), adapterProvider.get(), delegateProvider.get(), serviceProvider.get());
  }
}
