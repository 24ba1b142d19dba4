package ru.renrevo.app.ui.history.rating;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import w7.d_2;
import w7.h_2;

public final class RatingAdapterFactory implements d_2<ProductClickListener> {
  /**
   * The product click listener comes from asBasketActions, built for the given fragment.
   */
  public static ProductClickListener provideAdapter(RatingDelegateFactory translationsProvider,
      RatingFragment fragment) {
    return h_2.f(translationsProvider.asBasketActions(fragment));
  }
}
