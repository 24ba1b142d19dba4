package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer;

import w7.d_2;

public final class PromotionDetailsHeaderDelegateProvider implements d_2<CheckedItemCallback<QuestionWithAnswer>> {
  /**
   * Radio-style check handling, as a CheckedItemCallback; the plain check listener comes from
   * PromotionDetailsGroupedDelegateProvider instead.
   */
  public static CheckedItemCallback<QuestionWithAnswer> provideHeaderDelegate(
      PromotionDetailsModule module, PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideRadioCheckListener(detailsView));
  }
}
