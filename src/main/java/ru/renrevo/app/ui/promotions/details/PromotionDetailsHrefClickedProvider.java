package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkOpenListener;

import dagger.internal.Factory;

public final class PromotionDetailsHrefClickedProvider implements Factory<PromotionLinkOpenListener> {
  /**
   * Link opening for hrefs, kept apart from button clicks by its own PromotionLinkOpenListener
   * type.
   */
  public static PromotionLinkOpenListener provideHrefClicked(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHrefClicked(detailsView));
  }
}
