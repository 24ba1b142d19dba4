package ru.renrevo.app.ui.history.rating;

import events.AssemblyPreferencesEvent;

import w7.d_2;
import w7.h_2;

public final class RatingDelegateFactory2 implements d_2<AssemblyPreferencesEvent> {
  /**
   * The event comes from asItemClickListener, built for the given fragment.
   */
  public static AssemblyPreferencesEvent provideDelegate(RatingDelegateFactory translationsProvider,
      RatingFragment fragment) {
    return h_2.f(translationsProvider.asItemClickListener(fragment));
  }
}
