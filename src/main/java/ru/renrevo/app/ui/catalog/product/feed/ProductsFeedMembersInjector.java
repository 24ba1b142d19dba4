/*
 * Sets three dependencies on a ProductsFeedFragment by direct field assignment, one static method
 * per field, with no null checks. Each method writes a different field, so they may be called in
 * any order.
 */
package ru.renrevo.app.ui.catalog.product.feed;

import actions.ShowPromotionsBottomSheetAction;

import app.api.DeepLinkSubjects;

import ru.renrevo.app.data.service.DateFormatter;

public final class ProductsFeedMembersInjector {
  public static void injectNavigator(ProductsFeedFragment instance, DeepLinkSubjects navigator) {
    instance.configService = navigator;
  }

  public static void injectService(ProductsFeedFragment instance, DateFormatter service) {
    instance.formattingService = service;
  }

  public static void injectRouter(ProductsFeedFragment instance,
      ShowPromotionsBottomSheetAction router) {
    instance.showPromotionsBottomSheetAction = router;
  }
}
