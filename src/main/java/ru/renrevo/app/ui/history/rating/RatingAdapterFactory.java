/*
 * Supplies a ProductClickListener for Dagger by passing the current RatingFragment to
 * RatingDelegateFactory.asBasketActions. get reads the fragment provider on every call and
 * delegates to the static provideAdapter, so the factory keeps no listener between calls.
 */
package ru.renrevo.app.ui.history.rating;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingAdapterFactory implements Factory<ProductClickListener> {
  private final RatingDelegateFactory translationsProvider;
  private final Provider<RatingFragment> fragmentProvider;

  public RatingAdapterFactory(RatingDelegateFactory translationsProvider, Provider<RatingFragment> fragmentProvider) {
    this.translationsProvider = translationsProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductClickListener provideAdapter(RatingDelegateFactory translationsProvider,
      RatingFragment fragment) {
    // A null from asBasketActions makes checkNotNullFromProvides throw a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(translationsProvider.asBasketActions(fragment));
  }

  @Override public ProductClickListener get() {
    return provideAdapter(translationsProvider, fragmentProvider.get());
  }
}
