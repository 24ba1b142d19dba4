/*
 * Assigns an AppCache directly to CatalogRootFragment's helperRepository field.
 */
package ru.renrevo.app.ui.catalog;

import app.api.AppCache;

public final class CatalogRootFragmentInjector {
  public static void injectRouter(CatalogRootFragment instance, AppCache helperRepository) {
    instance.helperRepository = helperRepository;
  }
}
