/*
 * Assembles the rating list's adapter delegates as a SparseArrayCompat of
 * AdapterDelegate<DiffItem>. get resolves a Context, a DateFormatter, an ItemClickListener and a
 * ProductClickListener from their providers and hands them to
 * RatingDelegateFactory.createAdapterDelegates through the static provideItems, so each call
 * builds a fresh map.
 */
package ru.renrevo.app.ui.history.rating;

import javax.inject.Provider;

import android.content.Context;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ratinglist.ItemClickListener;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final RatingDelegateFactory translationsProvider;
  private final Provider<Context> contextProvider;
  private final Provider<DateFormatter> dateFormatterProvider;
  /**
   * Supplies the ItemClickListener that createAdapterDelegates receives as its third argument.
   */
  private final Provider<ItemClickListener> clearBasketEventProvider;
  private final Provider<ProductClickListener> productClickListenerProvider;

  public RatingItemsFactory(RatingDelegateFactory translationsProvider, Provider<Context> contextProvider, Provider<DateFormatter> dateFormatterProvider, Provider<ItemClickListener> clearBasketEventProvider, Provider<ProductClickListener> productClickListenerProvider) {
    this.translationsProvider = translationsProvider;
    this.contextProvider = contextProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.clearBasketEventProvider = clearBasketEventProvider;
    this.productClickListenerProvider = productClickListenerProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      RatingDelegateFactory translationsProvider, Context context, DateFormatter dateFormatter,
      ItemClickListener clearBasketEvent,
      ProductClickListener productClickListener) {
    // A null map from createAdapterDelegates ends here as a NullPointerException instead of
    // reaching the adapter.
    return Preconditions.checkNotNullFromProvides(translationsProvider.createAdapterDelegates(context, dateFormatter, clearBasketEvent, productClickListener));
  }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Providers are read left to right: context, formatter, item listener, product listener; if
    // one throws, the remaining providers and the module are never called.
    return provideItems(translationsProvider, contextProvider.get(), dateFormatterProvider.get(), clearBasketEventProvider.get(), productClickListenerProvider.get());
  }
}
