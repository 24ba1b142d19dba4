/*
 * Builds the SparseArrayCompat of adapter delegates by passing a PromotionItemListener,
 * ProductClickListener, ProductSelectListener, ProductPositionListener, DateFormatter and
 * ItemSizeDecoration to the module's createProductDelegates. The constructor stores one provider
 * per input. get() resolves each provider and hands the values to the static provideItems, which
 * forwards them and throws NullPointerException through checkNotNullFromProvides if the module
 * returns null. The listener and decoration types match those that the other factories in this
 * package derive from PromotionsOtherProductsFragment.
 */
package ru.renrevo.app.ui.catalog.product.promotion.other;

import javax.inject.Provider;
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
  private final PromotionsOtherProductsModule instance;
  /**
   * These providers are read only inside get(). A provider that builds a new object on each call
   * therefore gives createProductDelegates fresh inputs every time.
   */
  private final Provider<PromotionItemListener> provideCatalogProductsClickListenerProvider;
  private final Provider<ProductClickListener> provideProductClickListenerProvider;
  private final Provider<ProductSelectListener> provideBasketClickListenerProvider;
  private final Provider<ProductPositionListener> provideProductExtraActionListenerProvider;
  private final Provider<DateFormatter> provideOtherPromotionDateFormatterProvider;
  private final Provider<ItemSizeDecoration> provideOtherPromotionSizeItemDecoratorProvider;

  public PromotionsOtherItemsFactory(PromotionsOtherProductsModule instance, Provider<PromotionItemListener> provideCatalogProductsClickListenerProvider, Provider<ProductClickListener> provideProductClickListenerProvider, Provider<ProductSelectListener> provideBasketClickListenerProvider, Provider<ProductPositionListener> provideProductExtraActionListenerProvider, Provider<DateFormatter> provideOtherPromotionDateFormatterProvider, Provider<ItemSizeDecoration> provideOtherPromotionSizeItemDecoratorProvider) {
    this.instance = instance;
    this.provideCatalogProductsClickListenerProvider = provideCatalogProductsClickListenerProvider;
    this.provideProductClickListenerProvider = provideProductClickListenerProvider;
    this.provideBasketClickListenerProvider = provideBasketClickListenerProvider;
    this.provideProductExtraActionListenerProvider = provideProductExtraActionListenerProvider;
    this.provideOtherPromotionDateFormatterProvider = provideOtherPromotionDateFormatterProvider;
    this.provideOtherPromotionSizeItemDecoratorProvider = provideOtherPromotionSizeItemDecoratorProvider;
  }

  /**
   * Values go to createProductDelegates in the order they arrive. All six parameter types differ,
   * so reordering them here or at the call site fails to compile instead of silently swapping
   * values.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      PromotionsOtherProductsModule instance,
      PromotionItemListener provideCatalogProductsClickListener,
      ProductClickListener provideProductClickListener,
      ProductSelectListener provideBasketClickListener,
      ProductPositionListener provideProductExtraActionListener,
      DateFormatter provideOtherPromotionDateFormatter,
      ItemSizeDecoration provideOtherPromotionSizeItemDecorator) {
    return Preconditions.checkNotNullFromProvides(instance.createProductDelegates(provideCatalogProductsClickListener, provideProductClickListener, provideBasketClickListener, provideProductExtraActionListener, provideOtherPromotionDateFormatter, provideOtherPromotionSizeItemDecorator));
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Java evaluates these provider calls left to right. A provider that throws stops the build
    // before the module is reached, and no delegate map is returned.
    return provideItems(instance, provideCatalogProductsClickListenerProvider.get(), provideProductClickListenerProvider.get(), provideBasketClickListenerProvider.get(), provideProductExtraActionListenerProvider.get(), provideOtherPromotionDateFormatterProvider.get(), provideOtherPromotionSizeItemDecoratorProvider.get());
  }
}
