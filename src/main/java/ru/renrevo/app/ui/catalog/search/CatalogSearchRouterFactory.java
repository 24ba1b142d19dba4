/*
 * Supplies the category listener for catalog search: get hands the stored module and fragment to
 * provideSearchRouter, which asks the module to build it.
 */
package ru.renrevo.app.ui.catalog.search;

import search.ui.SearchCategoryListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogSearchRouterFactory implements Factory<SearchCategoryListener> {
  private final SearchModule module;

  private final CatalogSearchFragment fragment;

  public CatalogSearchRouterFactory(SearchModule module, CatalogSearchFragment fragment) {
    this.module = module;
    this.fragment = fragment;
  }

  @Override
  public SearchCategoryListener get() {
    return provideSearchRouter(module, fragment);
  }

  public static SearchCategoryListener provideSearchRouter(SearchModule module,
      CatalogSearchFragment fragment) {
    // NullPointerException is thrown here if provideCategoryListener returns null, rather than
    // passing null on.
    return Preconditions.checkNotNullFromProvides(module.provideCategoryListener(fragment));
  }
}
