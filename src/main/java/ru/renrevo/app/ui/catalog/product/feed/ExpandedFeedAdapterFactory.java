/*
 * Supplies the ProductClickListener for the expanded feed by handing the current
 * ExpandedFeedFragment to FeedDelegateProvider.provideBasketActions; get() fetches the fragment
 * from its Provider anew on each call.
 */
package ru.renrevo.app.ui.catalog.product.feed;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

public final class ExpandedFeedAdapterFactory implements dagger.internal.Factory<ProductClickListener> {
  private final FeedDelegateProvider module;
  private final Provider<ExpandedFeedFragment> fragmentProvider;

  public ExpandedFeedAdapterFactory(FeedDelegateProvider module, Provider<ExpandedFeedFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductClickListener provideAdapter(FeedDelegateProvider module,
      ExpandedFeedFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null listener.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(fragment));
  }

  @Override
  public ProductClickListener get() {
    return provideAdapter(module, fragmentProvider.get());
  }
}
