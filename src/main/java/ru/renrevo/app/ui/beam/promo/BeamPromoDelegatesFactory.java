/*
 * Builds a SparseArrayCompat of list delegates by calling BeamPromoModule.createDelegates with a
 * PromotionItemListener, a ProductClickListener and a DateFormatter. The two listener types are
 * the ones BeamPromoDelegateFactory and BeamPromoAdapterFactory produce from the same module.
 * get() resolves all three providers on each call and passes their values to the static
 * provideDelegates.
 */
package ru.renrevo.app.ui.beam.promo;

import javax.inject.Provider;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;

public final class BeamPromoDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final BeamPromoModule module;
  private final Provider<PromotionItemListener> promotionItemListenerProvider;
  private final Provider<ProductClickListener> productClickListenerProvider;
  private final Provider<DateFormatter> dateFormatterProvider;

  public BeamPromoDelegatesFactory(BeamPromoModule module, Provider<PromotionItemListener> promotionItemListenerProvider, Provider<ProductClickListener> productClickListenerProvider, Provider<DateFormatter> dateFormatterProvider) {
    this.module = module;
    this.promotionItemListenerProvider = promotionItemListenerProvider;
    this.productClickListenerProvider = productClickListenerProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(BeamPromoModule module,
      PromotionItemListener promotionItemListener, ProductClickListener productClickListener,
      DateFormatter dateFormatter) {
    // A null map from createDelegates triggers NullPointerException here, so any value this method
    // returns is non-null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDelegates(promotionItemListener, productClickListener, dateFormatter));
  }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // The order must match createDelegates: the item listener, then the click listener, then the
    // formatter.
    return provideDelegates(module, promotionItemListenerProvider.get(), productClickListenerProvider.get(), dateFormatterProvider.get());
  }
}
