/*
 * Builds the SparseArrayCompat of adapter delegates for ProductListWithSubSectionsFragment's list
 * from eight inputs, passed to the module's createAdapters. The constructor stores one provider
 * per input. get() resolves them and calls the static provideItems, which forwards the values and
 * throws NullPointerException through checkNotNullFromProvides when the module returns null. The
 * input types match the other factories in this package: ProductListSectionFactory supplies the
 * BasketClickListener, ProductListAdapterFactory supplies the SubSectionProductsActions, and the
 * numbered delegate factories supply the four listener types and the ActionListener.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import javax.inject.Provider;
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

public final class ProductListItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final ProductListAdapterModule instance;
  /**
   * Each provider is read only inside get(), so a provider that creates new objects gives
   * createAdapters fresh inputs on every call.
   */
  private final Provider<PromotionItemListener> provideCatalodProductsListenerProvider;
  private final Provider<ProductClickListener> provideProductClickListenerProvider;
  private final Provider<ProductPositionListener> provideOpenBasketProvider;
  /**
   * BasketClickListener comes from this package with no import, and ProductListSectionFactory is
   * the factory here that produces it.
   */
  private final Provider<BasketClickListener> provideDetailsAnalyticsProvider;
  private final Provider<ProductSelectListener> provideDecorProvider;
  private final Provider<ActionListener> provideOpenCategoryItemProvider;
  private final Provider<DateFormatter> provideDateFormatterProvider;
  private final Provider<SubSectionProductsActions> providerFilterProvider;

  public ProductListItemsFactory(ProductListAdapterModule instance, Provider<PromotionItemListener> provideCatalodProductsListenerProvider, Provider<ProductClickListener> provideProductClickListenerProvider, Provider<ProductPositionListener> provideOpenBasketProvider, Provider<BasketClickListener> provideDetailsAnalyticsProvider, Provider<ProductSelectListener> provideDecorProvider, Provider<ActionListener> provideOpenCategoryItemProvider, Provider<DateFormatter> provideDateFormatterProvider, Provider<SubSectionProductsActions> providerFilterProvider) {
    this.instance = instance;
    this.provideCatalodProductsListenerProvider = provideCatalodProductsListenerProvider;
    this.provideProductClickListenerProvider = provideProductClickListenerProvider;
    this.provideOpenBasketProvider = provideOpenBasketProvider;
    this.provideDetailsAnalyticsProvider = provideDetailsAnalyticsProvider;
    this.provideDecorProvider = provideDecorProvider;
    this.provideOpenCategoryItemProvider = provideOpenCategoryItemProvider;
    this.provideDateFormatterProvider = provideDateFormatterProvider;
    this.providerFilterProvider = providerFilterProvider;
  }

  /**
   * Arguments reach createAdapters in the order they arrive. All eight types differ, so reordering
   * them fails to compile instead of swapping values.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      ProductListAdapterModule instance,
      PromotionItemListener provideCatalodProductsListener,
      ProductClickListener provideProductClickListener,
      ProductPositionListener provideOpenBasket, BasketClickListener provideDetailsAnalytics,
      ProductSelectListener provideDecor, ActionListener provideOpenCategoryItem,
      DateFormatter provideDateFormatter, SubSectionProductsActions providerFilter) {
    return Preconditions.checkNotNullFromProvides(instance.createAdapters(provideCatalodProductsListener, provideProductClickListener, provideOpenBasket, provideDetailsAnalytics, provideDecor, provideOpenCategoryItem, provideDateFormatter, providerFilter));
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Java evaluates these provider calls left to right. If any of them throws, createAdapters is
    // never reached and no map is returned.
    return provideItems(instance, provideCatalodProductsListenerProvider.get(), provideProductClickListenerProvider.get(), provideOpenBasketProvider.get(), provideDetailsAnalyticsProvider.get(), provideDecorProvider.get(), provideOpenCategoryItemProvider.get(), provideDateFormatterProvider.get(), providerFilterProvider.get());
  }
}
