/*
 * Supplies the ProductSelectListener for the expanded feed by handing the current
 * ExpandedFeedFragment to FeedDelegateProvider.provideExtraFavoriteAction; get() fetches the
 * fragment from its Provider anew on each call.
 */
package ru.renrevo.app.ui.catalog.product.feed;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

public final class ExpandedFeedLayoutFactory implements dagger.internal.Factory<ProductSelectListener> {
  private final FeedDelegateProvider module;
  private final Provider<ExpandedFeedFragment> fragmentProvider;

  public ExpandedFeedLayoutFactory(FeedDelegateProvider module, Provider<ExpandedFeedFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductSelectListener provideLayout(FeedDelegateProvider module,
      ExpandedFeedFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null listener.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideExtraFavoriteAction(fragment));
  }

  @Override
  public ProductSelectListener get() {
    return provideLayout(module, fragmentProvider.get());
  }
}
