package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer;

import w7.d_2;

public final class PromotionDetailsGroupedDelegateProvider implements d_2<CheckedItemListener<QuestionWithAnswer>> {
  /**
   * Plain check listener; the radio variant comes from PromotionDetailsHeaderDelegateProvider as a
   * separate CheckedItemCallback.
   */
  public static CheckedItemListener<QuestionWithAnswer> provideGroupedDelegate(
      PromotionDetailsModule module, PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideCheckListener(detailsView));
  }
}
