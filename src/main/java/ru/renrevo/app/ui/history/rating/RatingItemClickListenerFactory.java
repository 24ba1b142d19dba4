/*
 * Supplies an ItemClickListener for Dagger by passing the current RatingFragment to
 * RatingDelegateFactory.asItemClickListener. Every get call reads the fragment provider again and
 * asks the module for a listener, caching nothing.
 */
package ru.renrevo.app.ui.history.rating;

import javax.inject.Provider;

import ratinglist.ItemClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingItemClickListenerFactory implements Factory<ItemClickListener> {
  private final RatingDelegateFactory translationsProvider;
  private final Provider<RatingFragment> fragmentProvider;

  public RatingItemClickListenerFactory(RatingDelegateFactory translationsProvider, Provider<RatingFragment> fragmentProvider) {
    this.translationsProvider = translationsProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static ItemClickListener provideDelegate(RatingDelegateFactory translationsProvider,
      RatingFragment fragment) {
    // If asItemClickListener returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than returning it.
    return Preconditions.checkNotNullFromProvides(translationsProvider.asItemClickListener(fragment));
  }

  @Override public ItemClickListener get() {
    return provideDelegate(translationsProvider, fragmentProvider.get());
  }
}
