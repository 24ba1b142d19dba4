package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkClickListener;

import dagger.internal.Factory;

public final class PromotionDetailsButtonClickedProvider implements Factory<PromotionLinkClickListener> {
  /**
   * Button clicks map to PromotionLinkClickListener; href clicks use the separate
   * PromotionLinkOpenListener, so the two stay distinct.
   */
  public static PromotionLinkClickListener provideButtonClicked(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideButtonClicked(detailsView));
  }
}
