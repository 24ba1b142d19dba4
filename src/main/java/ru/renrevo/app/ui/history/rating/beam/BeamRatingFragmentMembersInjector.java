/*
 * Stores the given BeamRatingAdapter directly in the fragment's adapter field, with no null check.
 */
package ru.renrevo.app.ui.history.rating.beam;

public final class BeamRatingFragmentMembersInjector {
  public static void injectDependency(BeamRatingFragment instance, BeamRatingAdapter dependency) {
    instance.adapter = dependency;
  }
}
