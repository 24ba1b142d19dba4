/*
 * Static helpers that field-inject a PromotionDetailsFragment: a PromotionDetailsAdapter goes into
 * adapter and a BasketApi goes into basketRepository. The two setters are independent of each
 * other.
 */
package ru.renrevo.app.ui.promotions.details;

import app.api.BasketApi;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionDetailsAdapter;

public final class PromotionDetailsFragmentMembersInjector {
  public static void injectAdapter(PromotionDetailsFragment instance,
      PromotionDetailsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectUseCase(PromotionDetailsFragment instance, BasketApi useCase) {
    instance.basketRepository = useCase;
  }
}
