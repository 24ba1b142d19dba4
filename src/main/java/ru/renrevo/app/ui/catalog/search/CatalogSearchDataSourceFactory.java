/*
 * Supplies the search history listener for catalog search: get hands the stored module and
 * fragment to provideSearchDataSource, which asks the module to build it.
 */
package ru.renrevo.app.ui.catalog.search;

import search.ui.SearchHistoryListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogSearchDataSourceFactory implements Factory<SearchHistoryListener> {
  private final SearchModule module;

  private final CatalogSearchFragment fragment;

  public CatalogSearchDataSourceFactory(SearchModule module, CatalogSearchFragment fragment) {
    this.module = module;
    this.fragment = fragment;
  }

  @Override
  public SearchHistoryListener get() {
    return provideSearchDataSource(module, fragment);
  }

  public static SearchHistoryListener provideSearchDataSource(SearchModule module,
      CatalogSearchFragment fragment) {
    // A null from provideHistoryListener raises NullPointerException here instead of being
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideHistoryListener(fragment));
  }
}
