package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.SubSectionProductsActions;
import ru.renrevo.app.ui.common.adapter.delegates.ActionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Assembles the sub-section list delegates. All eight collaborators are passed unchanged and in
 * this order to the module's createAdapters.
 */
public final class ProductListItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      ProductListAdapterModule instance,
      PromotionItemListener provideCatalodProductsListener,
      ProductClickListener provideProductClickListener,
      ProductPositionListener provideOpenBasket, BasketClickListener provideDetailsAnalytics,
      ProductSelectListener provideDecor, ActionListener provideOpenCategoryItem,
      DateFormatter provideDateFormatter, SubSectionProductsActions providerFilter) {
    // BasketClickListener is the only listener type declared in this package rather than the
    // shared delegates package.
    return Preconditions.checkNotNullFromProvides(instance.createAdapters(provideCatalodProductsListener, provideProductClickListener, provideOpenBasket, provideDetailsAnalytics, provideDecor, provideOpenCategoryItem, provideDateFormatter, providerFilter));
  }
}
