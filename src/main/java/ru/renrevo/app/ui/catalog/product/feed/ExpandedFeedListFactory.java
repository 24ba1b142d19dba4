/*
 * Builds the SparseArrayCompat of adapter delegates for the expanded feed list by passing three
 * listeners and a DateFormatter to FeedDelegateProvider.createDelegates. The listener types match
 * those produced by the other factories in this package. The resulting map is the kind
 * ExpandedFeedMembersInjector.injectFeed stores in the fragment.
 */
package ru.renrevo.app.ui.catalog.product.feed;

import javax.inject.Provider;
import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ExpandedFeedListFactory implements dagger.internal.Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final FeedDelegateProvider module;
  /**
   * Each Provider supplies the type in its type argument; layoutProvider, for example, yields the
   * PromotionItemListener.
   */
  private final Provider<PromotionItemListener> layoutProvider;
  private final Provider<ProductClickListener> headerProvider;
  private final Provider<ProductSelectListener> adapterProvider;
  private final Provider<DateFormatter> serviceProvider;

  public ExpandedFeedListFactory(FeedDelegateProvider module, Provider<PromotionItemListener> layoutProvider, Provider<ProductClickListener> headerProvider, Provider<ProductSelectListener> adapterProvider, Provider<DateFormatter> serviceProvider) {
    this.module = module;
    this.layoutProvider = layoutProvider;
    this.headerProvider = headerProvider;
    this.adapterProvider = adapterProvider;
    this.serviceProvider = serviceProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideFeed(FeedDelegateProvider module,
      PromotionItemListener layout, ProductClickListener header, ProductSelectListener adapter,
      DateFormatter service) {
    // A null map from createDelegates makes checkNotNullFromProvides throw instead of returning
    // it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDelegates(layout, header, adapter, service));
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Providers are read in the order createDelegates takes its arguments, and all four are
    // resolved again on every call, so this factory caches nothing.
    return provideFeed(module, layoutProvider.get(), headerProvider.get(), adapterProvider.get(), serviceProvider.get());
  }
}
