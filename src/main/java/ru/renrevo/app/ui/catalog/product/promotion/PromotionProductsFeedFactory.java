package ru.renrevo.app.ui.catalog.product.promotion;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class PromotionProductsFeedFactory implements dagger.internal.Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Here the method is createDelegateAdapters, and ProductSelectListener comes before
   * ProductPositionListener, the reverse of the list factory. Distinct types catch a swap at
   * compile time.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideFeed(
      PromotionProductsModule module, PromotionItemListener layout, ProductClickListener header,
      ProductSelectListener adapter, ProductPositionListener delegate, DateFormatter service) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDelegateAdapters(layout, header, adapter, delegate, service));
  }
}
