/*
 * injectRouter writes the BeamDraftRouter into the BeamEditFragment's adapter field.
 */
package ru.renrevo.app.ui.beam.draft.edit;

import beam.BeamDraftRouter;

public final class BeamEditFragmentInjector {
  public static void injectRouter(BeamEditFragment instance, BeamDraftRouter router) {
    instance.adapter = router;
  }
}
