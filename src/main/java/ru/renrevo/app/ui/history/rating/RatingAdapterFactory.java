package ru.renrevo.app.ui.history.rating;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingAdapterFactory implements Factory<ProductClickListener> {
  /**
   * The product click listener comes from asBasketActions, built for the given fragment.
   */
  public static ProductClickListener provideAdapter(RatingDelegateFactory translationsProvider,
      RatingFragment fragment) {
    return Preconditions.checkNotNullFromProvides(translationsProvider.asBasketActions(fragment));
  }
}
