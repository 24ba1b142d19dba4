/*
 * Writes the given BeamPromoAdapter straight into BeamPromoFragment's adapter field.
 */
package ru.renrevo.app.ui.beam.promo;

public final class BeamPromoFragmentInjector {
  public static void injectPresenter(BeamPromoFragment instance, BeamPromoAdapter adapter) {
    instance.adapter = adapter;
  }
}
