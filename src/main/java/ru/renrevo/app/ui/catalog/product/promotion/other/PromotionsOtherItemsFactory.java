package ru.renrevo.app.ui.catalog.product.promotion.other;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import decor.ItemSizeDecoration;
import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionsOtherItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Builds the delegate collection from the module and six collaborators, forwarding them
   * unchanged and in this order to createProductDelegates.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      PromotionsOtherProductsModule instance,
      PromotionItemListener provideCatalogProductsClickListener,
      ProductClickListener provideProductClickListener,
      ProductSelectListener provideBasketClickListener,
      ProductPositionListener provideProductExtraActionListener,
      DateFormatter provideOtherPromotionDateFormatter,
      ItemSizeDecoration provideOtherPromotionSizeItemDecorator) {
    // All four listener bindings, the date formatter and the size decoration end up in this one
    // collection.
    return Preconditions.checkNotNullFromProvides(instance.createProductDelegates(provideCatalogProductsClickListener, provideProductClickListener, provideBasketClickListener, provideProductExtraActionListener, provideOtherPromotionDateFormatter, provideOtherPromotionSizeItemDecorator));
  }
}
