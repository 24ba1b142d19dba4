package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;

public final class PromotionDetailsProductCommonActionsProvider implements Factory<PromotionItemListener> {
  /**
   * Common product actions for this fragment, returned as the PromotionItemListener type
   * provideItems accepts.
   */
  public static PromotionItemListener provideProductCommonActions(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProductCommonActions(detailsView));
  }
}
