/*
 * Builds the adapter-delegate map for the promotion products list by resolving four listener types
 * and a DateFormatter, then passing them to PromotionProductsModule.createDelegateAdapters. The
 * listener types match those produced by the other factories in this package. The map is the kind
 * PromotionProductsMembersInjector.injectItems stores in the fragment.
 */
package ru.renrevo.app.ui.catalog.product.promotion;

import javax.inject.Provider;
import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class PromotionProductsFeedFactory implements dagger.internal.Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final PromotionProductsModule module;
  private final Provider<PromotionItemListener> layoutProvider;
  private final Provider<ProductClickListener> headerProvider;
  /**
   * Here the ProductSelectListener is the third argument and the ProductPositionListener the
   * fourth, the reverse of ProductListFeedFactory; the distinct types make a swap a compile error.
   */
  private final Provider<ProductSelectListener> adapterProvider;
  private final Provider<ProductPositionListener> delegateProvider;
  private final Provider<DateFormatter> serviceProvider;

  public PromotionProductsFeedFactory(PromotionProductsModule module, Provider<PromotionItemListener> layoutProvider, Provider<ProductClickListener> headerProvider, Provider<ProductSelectListener> adapterProvider, Provider<ProductPositionListener> delegateProvider, Provider<DateFormatter> serviceProvider) {
    this.module = module;
    this.layoutProvider = layoutProvider;
    this.headerProvider = headerProvider;
    this.adapterProvider = adapterProvider;
    this.delegateProvider = delegateProvider;
    this.serviceProvider = serviceProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideFeed(
      PromotionProductsModule module, PromotionItemListener layout, ProductClickListener header,
      ProductSelectListener adapter, ProductPositionListener delegate, DateFormatter service) {
    // The module method here is createDelegateAdapters, not createDelegates as in the other
    // modules; a null result throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDelegateAdapters(layout, header, adapter, delegate, service));
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // All five Providers are resolved on each call.
    return provideFeed(module, layoutProvider.get(), headerProvider.get(), adapterProvider.get(), delegateProvider.get(), serviceProvider.get());
  }
}
