/*
 * Assigns dependencies into the fields of an ActiveOrdersFragment, with one static method per
 * field.
 */
package ru.renrevo.app.ui.order.active;

import actions.ShowPromotionsBottomSheetAction;

import navigation.ActiveOrdersNavigator;

public final class ActiveOrdersFragmentMembersInjector {
  public static void injectNavigator(ActiveOrdersFragment instance,
      ActiveOrdersNavigator navigator) {
    // The ActiveOrdersNavigator passed to injectNavigator is stored in the
    // showFeedbackOrderRateBottomSheetAction field.
    instance.showFeedbackOrderRateBottomSheetAction = navigator;
  }

  public static void injectPresenter(ActiveOrdersFragment instance,
      ShowPromotionsBottomSheetAction action) {
    instance.showPromotionsBottomSheetAction = action;
  }
}
