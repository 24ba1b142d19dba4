package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import w7.d_2;

public final class PromotionDetailsProductCommonActionsProvider implements d_2<PromotionItemListener> {
  /**
   * Common product actions for this fragment, returned as the PromotionItemListener type
   * provideItems accepts.
   */
  public static PromotionItemListener provideProductCommonActions(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideProductCommonActions(detailsView));
  }
}
