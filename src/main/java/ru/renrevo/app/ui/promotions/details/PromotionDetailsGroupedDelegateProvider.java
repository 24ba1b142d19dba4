package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer;

import dagger.internal.Factory;

public final class PromotionDetailsGroupedDelegateProvider implements Factory<CheckedItemListener<QuestionWithAnswer>> {
  /**
   * Plain check listener; the radio variant comes from PromotionDetailsHeaderDelegateProvider as a
   * separate CheckedItemCallback.
   */
  public static CheckedItemListener<QuestionWithAnswer> provideGroupedDelegate(
      PromotionDetailsModule module, PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCheckListener(detailsView));
  }
}
