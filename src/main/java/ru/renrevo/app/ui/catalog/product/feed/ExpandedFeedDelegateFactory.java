/*
 * Supplies the PromotionItemListener for the expanded feed by handing the current
 * ExpandedFeedFragment to FeedDelegateProvider.provideCommonActions; get() fetches the fragment
 * from its Provider anew on each call.
 */
package ru.renrevo.app.ui.catalog.product.feed;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ExpandedFeedDelegateFactory implements dagger.internal.Factory<PromotionItemListener> {
  private final FeedDelegateProvider module;
  private final Provider<ExpandedFeedFragment> fragmentProvider;

  public ExpandedFeedDelegateFactory(FeedDelegateProvider module, Provider<ExpandedFeedFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static PromotionItemListener provideDelegate(FeedDelegateProvider module,
      ExpandedFeedFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null listener.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCommonActions(fragment));
  }

  @Override
  public PromotionItemListener get() {
    return provideDelegate(module, fragmentProvider.get());
  }
}
