package ru.renrevo.app.ui.catalog.product.feed;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ExpandedFeedDelegateFactory implements w7.d_2<PromotionItemListener> {
  /**
   * The PromotionItemListener comes from provideCommonActions, built around the given fragment.
   */
  public static PromotionItemListener provideDelegate(FeedDelegateProvider module,
      ExpandedFeedFragment fragment) {
    return w7.h_2.f(module.provideCommonActions(fragment));
  }
}
