/*
 * Assigns dependencies straight into fields of an existing CatalogSearchFragment; each static
 * method sets one field, and a field keeps its prior value until its method runs.
 */
package ru.renrevo.app.ui.catalog.search;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import app.analytics.AnalyticsTracker;

public final class CatalogSearchFragmentInjector {
  public static void injectPagingData(CatalogSearchFragment instance,
      SparseArrayCompat<AdapterDelegate<DiffItem>> pagingData) {
    instance.adapterDelegates = pagingData;
  }

  public static void injectCatalogStore(CatalogSearchFragment instance,
      AnalyticsTracker catalogStore) {
    instance.analytic = catalogStore;
  }
}
