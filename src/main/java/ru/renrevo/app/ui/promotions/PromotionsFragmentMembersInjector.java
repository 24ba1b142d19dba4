/*
 * Static helpers that field-inject a PromotionsFragment: a DeepLinkSubjects value goes into
 * deepLink and a ShowPromotionsBottomSheetAction goes into showPromotionsBottomSheetAction. Each
 * writes a separate field, so they can run in either order.
 */
package ru.renrevo.app.ui.promotions;

import actions.ShowPromotionsBottomSheetAction;

import app.api.DeepLinkSubjects;

public final class PromotionsFragmentMembersInjector {
  public static void injectPromotionsUseCase(PromotionsFragment instance,
      DeepLinkSubjects promotionsUseCase) {
    instance.deepLink = promotionsUseCase;
  }

  public static void injectPromotionsNavigator(PromotionsFragment instance,
      ShowPromotionsBottomSheetAction promotionsNavigator) {
    instance.showPromotionsBottomSheetAction = promotionsNavigator;
  }
}
