/*
 * Static setters that assign four dependencies to CatalogFragment fields: analytic,
 * basketRepository, deepLink, and dataService, which receives a DateFormatter.
 */
package ru.renrevo.app.ui.catalog;

import app.analytics.AnalyticsTracker;
import app.api.BasketApi;
import app.api.DeepLinkSubjects;
import ru.renrevo.app.data.service.DateFormatter;

public final class CatalogFragmentInjector {
  public static void injectAdapterFactory(CatalogFragment instance,
      AnalyticsTracker analytic) {
    instance.analytic = analytic;
  }

  public static void injectRepository(CatalogFragment instance, BasketApi basketRepository) {
    instance.basketRepository = basketRepository;
  }

  public static void injectNavigator(CatalogFragment instance, DeepLinkSubjects deepLink) {
    instance.deepLink = deepLink;
  }

  /**
   * The field named dataService holds a DateFormatter.
   */
  public static void injectService(CatalogFragment instance, DateFormatter dataService) {
    instance.dataService = dataService;
  }
}
