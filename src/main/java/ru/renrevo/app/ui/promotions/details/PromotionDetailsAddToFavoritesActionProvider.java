package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionRetryCallback;

import w7.d_2;

public final class PromotionDetailsAddToFavoritesActionProvider implements d_2<PromotionRetryCallback> {
  /**
   * Returns the module's add-to-favorites action, typed as the retry callback that provideItems
   * takes.
   */
  public static PromotionRetryCallback provideAddToFavoritesAction(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideAddToFavoritesAction(detailsView));
  }
}
