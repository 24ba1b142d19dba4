package ru.renrevo.app.ui.catalog.product.feed;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ExpandedFeedListFactory implements dagger.internal.Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Passes arguments to createDelegates in the order layout, header, adapter, service. Each has a
   * distinct type, so swapping two fails to compile.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideFeed(FeedDelegateProvider module,
      PromotionItemListener layout, ProductClickListener header, ProductSelectListener adapter,
      DateFormatter service) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDelegates(layout, header, adapter, service));
  }
}
