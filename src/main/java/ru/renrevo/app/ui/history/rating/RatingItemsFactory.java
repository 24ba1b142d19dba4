package ru.renrevo.app.ui.history.rating;

import android.content.Context;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import events.AssemblyPreferencesEvent;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Argument order must match createAdapterDelegates: context, formatter, then the clear-basket
   * event and the product click listener.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      RatingDelegateFactory translationsProvider, Context context, DateFormatter dateFormatter,
      AssemblyPreferencesEvent clearBasketEvent,
      ProductClickListener productClickListener) {
    return Preconditions.checkNotNullFromProvides(translationsProvider.createAdapterDelegates(context, dateFormatter, clearBasketEvent, productClickListener));
  }
}
