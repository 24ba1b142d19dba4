package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkClickListener;

import w7.d_2;

public final class PromotionDetailsButtonClickedProvider implements d_2<PromotionLinkClickListener> {
  /**
   * Button clicks map to PromotionLinkClickListener; href clicks use the separate
   * PromotionLinkOpenListener, so the two stay distinct.
   */
  public static PromotionLinkClickListener provideButtonClicked(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideButtonClicked(detailsView));
  }
}
