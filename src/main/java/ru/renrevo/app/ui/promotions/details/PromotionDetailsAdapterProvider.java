package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionDetailsActions;

import dagger.internal.Factory;

public final class PromotionDetailsAdapterProvider implements Factory<PromotionDetailsActions> {
  /**
   * Delegates entirely to the module; the fragment is the only input, so the actions are tied to
   * that view.
   */
  public static PromotionDetailsActions provideAdapter(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDetailsView(detailsView));
  }
}
