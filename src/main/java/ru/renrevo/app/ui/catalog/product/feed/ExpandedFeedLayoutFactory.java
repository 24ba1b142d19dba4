package ru.renrevo.app.ui.catalog.product.feed;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

public final class ExpandedFeedLayoutFactory implements dagger.internal.Factory<ProductSelectListener> {
  /**
   * The ProductSelectListener comes from provideExtraFavoriteAction, built around the given
   * fragment.
   */
  public static ProductSelectListener provideLayout(FeedDelegateProvider module,
      ExpandedFeedFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideExtraFavoriteAction(fragment));
  }
}
