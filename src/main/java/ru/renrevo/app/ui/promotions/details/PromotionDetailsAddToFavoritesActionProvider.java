package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionRetryCallback;

import dagger.internal.Factory;

public final class PromotionDetailsAddToFavoritesActionProvider implements Factory<PromotionRetryCallback> {
  /**
   * Returns the module's add-to-favorites action, typed as the retry callback that provideItems
   * takes.
   */
  public static PromotionRetryCallback provideAddToFavoritesAction(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddToFavoritesAction(detailsView));
  }
}
