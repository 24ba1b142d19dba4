package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer;

import dagger.internal.Factory;

public final class PromotionDetailsHeaderDelegateProvider implements Factory<CheckedItemCallback<QuestionWithAnswer>> {
  /**
   * Radio-style check handling, as a CheckedItemCallback; the plain check listener comes from
   * PromotionDetailsGroupedDelegateProvider instead.
   */
  public static CheckedItemCallback<QuestionWithAnswer> provideHeaderDelegate(
      PromotionDetailsModule module, PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRadioCheckListener(detailsView));
  }
}
