/*
 * Assigns injected values directly to AddNewAddressFragment fields: the AnalyticsTracker goes into
 * analytics and the DeepLinkSubjects into navigator.
 */
package ru.renrevo.app.ui.basket.newaddress;

import app.analytics.AnalyticsTracker;
import app.api.DeepLinkSubjects;

public final class AddNewAddressFragmentMembersInjector {
  public static void injectRouter(AddNewAddressFragment instance, AnalyticsTracker router) {
    instance.analytics = router;
  }

  public static void injectDeliveryRepository(AddNewAddressFragment instance,
      DeepLinkSubjects deliveryRepository) {
    instance.navigator = deliveryRepository;
  }
}
