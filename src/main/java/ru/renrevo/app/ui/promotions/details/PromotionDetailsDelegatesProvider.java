package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import dagger.internal.Factory;

public final class PromotionDetailsDelegatesProvider implements Factory<ProductSelectListener> {
  /**
   * Returns the module's favorite action for this fragment as its ProductSelectListener.
   */
  public static ProductSelectListener provideDelegates(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFavoriteAction(detailsView));
  }
}
