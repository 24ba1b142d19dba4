/*
 * Static setters for CatalogPageFragment: BasketApi goes to basketRepository, CatalogApi to
 * catalogRepository and DeepLinkSubjects to deepLink, each by direct field assignment with no
 * checks.
 */
package ru.renrevo.app.ui.catalog;

import app.api.BasketApi;
import app.api.CatalogApi;
import app.api.DeepLinkSubjects;

public final class CatalogPageFragmentInjector {
  public static void injectRepository(CatalogPageFragment instance, BasketApi basketRepository) {
    instance.basketRepository = basketRepository;
  }

  public static void injectPresenter(CatalogPageFragment instance,
      CatalogApi catalogRepository) {
    instance.catalogRepository = catalogRepository;
  }

  public static void injectNavigator(CatalogPageFragment instance,
      DeepLinkSubjects deepLinkRepository) {
    instance.deepLink = deepLinkRepository;
  }
}
