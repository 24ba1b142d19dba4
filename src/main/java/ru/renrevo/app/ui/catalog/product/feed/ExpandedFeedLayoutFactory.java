package ru.renrevo.app.ui.catalog.product.feed;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

public final class ExpandedFeedLayoutFactory implements w7.d_2<ProductSelectListener> {
  /**
   * The ProductSelectListener comes from provideExtraFavoriteAction, built around the given
   * fragment.
   */
  public static ProductSelectListener provideLayout(FeedDelegateProvider module,
      ExpandedFeedFragment fragment) {
    return w7.h_2.f(module.provideExtraFavoriteAction(fragment));
  }
}
