package ru.renrevo.app.ui.catalog.product.feed;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

public final class ExpandedFeedAdapterFactory implements w7.d_2<ProductClickListener> {
  /**
   * The ProductClickListener comes from provideBasketActions, built around the given fragment.
   */
  public static ProductClickListener provideAdapter(FeedDelegateProvider module,
      ExpandedFeedFragment fragment) {
    return w7.h_2.f(module.provideBasketActions(fragment));
  }
}
