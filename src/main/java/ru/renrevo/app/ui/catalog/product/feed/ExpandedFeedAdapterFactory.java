package ru.renrevo.app.ui.catalog.product.feed;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

public final class ExpandedFeedAdapterFactory implements dagger.internal.Factory<ProductClickListener> {
  /**
   * The ProductClickListener comes from provideBasketActions, built around the given fragment.
   */
  public static ProductClickListener provideAdapter(FeedDelegateProvider module,
      ExpandedFeedFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(fragment));
  }
}
