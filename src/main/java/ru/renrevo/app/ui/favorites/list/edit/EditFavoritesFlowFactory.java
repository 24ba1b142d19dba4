/*
 * Assembles the edit-favorites screen's adapter delegates as a SparseArrayCompat keyed by int. get
 * resolves a PromotionItemListener, a DateFormatter and a ProductSelectListener and hands them to
 * EditFavoritesDelegates.createDelegateAdapters. Unlike the main favorites list, this set takes no
 * click listener, position listener or PromoCallback. Sibling factories in this package build both
 * listeners from an EditFavoritesFragment.
 */
package ru.renrevo.app.ui.favorites.list.edit;

import javax.inject.Provider;
import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditFavoritesFlowFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final EditFavoritesDelegates instance;
  private final Provider<PromotionItemListener> titleAdapterDelegateProvider;
  private final Provider<DateFormatter> dateFormatterProvider;
  private final Provider<ProductSelectListener> placeholderAdapterDelegateProvider;

  public EditFavoritesFlowFactory(EditFavoritesDelegates instance, Provider<PromotionItemListener> titleAdapterDelegateProvider, Provider<DateFormatter> dateFormatterProvider, Provider<ProductSelectListener> placeholderAdapterDelegateProvider) {
    this.instance = instance;
    this.titleAdapterDelegateProvider = titleAdapterDelegateProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.placeholderAdapterDelegateProvider = placeholderAdapterDelegateProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideEditFlow(
      EditFavoritesDelegates instance, PromotionItemListener titleAdapterDelegate,
      DateFormatter dateFormatter, ProductSelectListener placeholderAdapterDelegate) {
    // The formatter sits between the two listeners because that is the order
    // createDelegateAdapters expects. A null map throws NullPointerException rather than reaching
    // the adapter.
    return Preconditions.checkNotNull(instance.createDelegateAdapters(titleAdapterDelegate, dateFormatter, placeholderAdapterDelegate));
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Each call resolves all three providers and requests a new map, so nothing here holds on to
    // an earlier fragment's listeners.
    return provideEditFlow(instance, titleAdapterDelegateProvider.get(), dateFormatterProvider.get(), placeholderAdapterDelegateProvider.get());
  }
}
