/*
 * Builds an int-keyed SparseArrayCompat of AdapterDelegate entries by calling
 * AlternativeProductsModule.provideDelegates. get() resolves a ProductClickListener, a
 * ProductSelectListener and a DateFormatter from their providers and passes them, with the module
 * fixed at construction, to the static provideItems. The listener types match what
 * AlternativeProductsAdapterFactory and AlternativeProductsSecondAdapterFactory return, and both
 * of those build from the same module class.
 */
package ru.renrevo.app.ui.basket.products;

import androidx.collection.SparseArrayCompat;

import javax.inject.Provider;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlternativeProductsItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final AlternativeProductsModule module;

  private final Provider<ProductClickListener> delegateAdapterProvider;

  private final Provider<ProductSelectListener> secondDelegateAdapterProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public AlternativeProductsItemsFactory(AlternativeProductsModule module,
      Provider<ProductClickListener> delegateAdapterProvider,
      Provider<ProductSelectListener> secondDelegateAdapterProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.module = module;
    this.delegateAdapterProvider = delegateAdapterProvider;
    this.secondDelegateAdapterProvider = secondDelegateAdapterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Providers are resolved in argument order: first the click listener, then the select
    // listener, then the formatter.
    return provideItems(module, delegateAdapterProvider.get(), secondDelegateAdapterProvider.get(), dateFormatterProvider.get());
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      AlternativeProductsModule instance, ProductClickListener delegateAdapter,
      ProductSelectListener secondDelegateAdapter, DateFormatter dateFormatter) {
    // A null map from provideDelegates causes a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideDelegates(delegateAdapter, secondDelegateAdapter, dateFormatter));
  }
}
