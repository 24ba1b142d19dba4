/*
 * Supplies the product listener for catalog search: get passes the stored module and fragment to
 * provideSearchFilter, which asks the module to build it.
 */
package ru.renrevo.app.ui.catalog.search;

import search.ui.SearchProductListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogSearchFilterFactory implements Factory<SearchProductListener> {
  private final SearchModule module;

  private final CatalogSearchFragment fragment;

  public CatalogSearchFilterFactory(SearchModule module, CatalogSearchFragment fragment) {
    this.module = module;
    this.fragment = fragment;
  }

  @Override
  public SearchProductListener get() {
    return provideSearchFilter(module, fragment);
  }

  public static SearchProductListener provideSearchFilter(SearchModule module,
      CatalogSearchFragment fragment) {
    // Fails with NullPointerException if provideProductListener yields null, so callers never
    // receive a null listener.
    return Preconditions.checkNotNullFromProvides(module.provideProductListener(fragment));
  }
}
