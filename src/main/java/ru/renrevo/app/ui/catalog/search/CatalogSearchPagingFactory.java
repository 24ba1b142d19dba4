/*
 * Builds the sparse array of adapter delegates for catalog search from three listeners. get
 * resolves the product, category and history listener providers and passes them with the module to
 * providePagingData. That method has the module create the delegates and rejects a null result
 * with NullPointerException.
 */
package ru.renrevo.app.ui.catalog.search;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import javax.inject.Provider;

import search.ui.SearchCategoryListener;
import search.ui.SearchHistoryListener;
import search.ui.SearchProductListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogSearchPagingFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final SearchModule module;

  /**
   * Providers rather than listener instances are stored, so each listener is obtained only when
   * get runs.
   */
  private final Provider<SearchProductListener> productListener;

  private final Provider<SearchCategoryListener> categoryListener;

  private final Provider<SearchHistoryListener> historyListener;

  public CatalogSearchPagingFactory(SearchModule module,
      Provider<SearchProductListener> productListener,
      Provider<SearchCategoryListener> categoryListener,
      Provider<SearchHistoryListener> historyListener) {
    this.module = module;
    this.productListener = productListener;
    this.categoryListener = categoryListener;
    this.historyListener = historyListener;
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Java evaluates arguments left to right, so the providers are queried in the order product,
    // category, history on every call.
    return providePagingData(module, productListener.get(), categoryListener.get(), historyListener.get());
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> providePagingData(
      SearchModule module, SearchProductListener productListener,
      SearchCategoryListener categoryListener, SearchHistoryListener historyListener) {
    return Preconditions.checkNotNullFromProvides(module.createDelegates(productListener, categoryListener, historyListener));
  }
}
