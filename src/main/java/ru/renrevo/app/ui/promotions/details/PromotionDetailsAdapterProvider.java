package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionDetailsActions;

import w7.d_2;

public final class PromotionDetailsAdapterProvider implements d_2<PromotionDetailsActions> {
  /**
   * Delegates entirely to the module; the fragment is the only input, so the actions are tied to
   * that view.
   */
  public static PromotionDetailsActions provideAdapter(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideDetailsView(detailsView));
  }
}
