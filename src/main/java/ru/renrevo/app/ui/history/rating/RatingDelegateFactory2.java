package ru.renrevo.app.ui.history.rating;

import events.AssemblyPreferencesEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingDelegateFactory2 implements Factory<AssemblyPreferencesEvent> {
  /**
   * The event comes from asItemClickListener, built for the given fragment.
   */
  public static AssemblyPreferencesEvent provideDelegate(RatingDelegateFactory translationsProvider,
      RatingFragment fragment) {
    return Preconditions.checkNotNullFromProvides(translationsProvider.asItemClickListener(fragment));
  }
}
