/*
 * Fills four BasketSetupBottomSheet fields from injected values, one field per method:
 * AnalyticsTracker into analytics, DeepLinkSubjects into preferences, ErrorHandler into
 * errorHandler and AppCache into helperRepository. Parameter names do not describe these values,
 * so the field assigned in each body is what matters.
 */
package ru.renrevo.app.ui.basket.setup;

import app.analytics.AnalyticsTracker;
import app.api.AppCache;
import app.api.DeepLinkSubjects;
import app.analytics.ErrorHandler;

public final class BasketSetupBottomSheetMembersInjector {
  public static void injectRouter(BasketSetupBottomSheet instance, AnalyticsTracker router) {
    instance.analytics = router;
  }

  public static void injectDeliveryRepository(BasketSetupBottomSheet instance,
      DeepLinkSubjects deliveryRepository) {
    instance.preferences = deliveryRepository;
  }

  public static void injectDeliveryUseCase(BasketSetupBottomSheet instance,
      ErrorHandler deliveryUseCase) {
    instance.errorHandler = deliveryUseCase;
  }

  public static void injectShopRepository(BasketSetupBottomSheet instance,
      AppCache shopRepository) {
    instance.helperRepository = shopRepository;
  }
}
