/*
 * injectPresenter writes the given BeamAddProductAdapter into the fragment's adapter field.
 */
package ru.renrevo.app.ui.beam.draft.add;

public final class BeamAddProductFragmentInjector {
  public static void injectPresenter(BeamAddProductFragment instance, BeamAddProductAdapter adapter) {
    instance.adapter = adapter;
  }
}
