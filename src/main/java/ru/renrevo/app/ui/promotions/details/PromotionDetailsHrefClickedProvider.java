package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkOpenListener;

import w7.d_2;

public final class PromotionDetailsHrefClickedProvider implements d_2<PromotionLinkOpenListener> {
  /**
   * Link opening for hrefs, kept apart from button clicks by its own PromotionLinkOpenListener
   * type.
   */
  public static PromotionLinkOpenListener provideHrefClicked(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideHrefClicked(detailsView));
  }
}
