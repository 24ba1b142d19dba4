package ru.renrevo.app.ui.catalog.product.feed;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ExpandedFeedDelegateFactory implements dagger.internal.Factory<PromotionItemListener> {
  /**
   * The PromotionItemListener comes from provideCommonActions, built around the given fragment.
   */
  public static PromotionItemListener provideDelegate(FeedDelegateProvider module,
      ExpandedFeedFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCommonActions(fragment));
  }
}
