package ru.renrevo.app.ui.catalog.product.list;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ProductListFeedFactory implements dagger.internal.Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Unlike the expanded feed, this one also takes a ProductPositionListener. Arguments reach
   * createDelegates as layout, header, adapter, delegate, service, each of a distinct type.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideFeed(ProductListModule module,
      PromotionItemListener layout, ProductClickListener header, ProductPositionListener adapter,
      ProductSelectListener delegate, DateFormatter service) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDelegates(layout, header, adapter, delegate, service));
  }
}
