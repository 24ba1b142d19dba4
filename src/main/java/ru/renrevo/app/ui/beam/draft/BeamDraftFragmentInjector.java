/*
 * Field injection for BeamDraftFragment: injectRouter stores the BeamDraftRouter in the fragment's
 * adapter field, and injectDataService stores the DateFormatter in dataService.
 */
package ru.renrevo.app.ui.beam.draft;

import beam.BeamDraftRouter;

import ru.renrevo.app.data.service.DateFormatter;

public final class BeamDraftFragmentInjector {
  public static void injectRouter(BeamDraftFragment instance, BeamDraftRouter router) {
    instance.adapter = router;
  }

  public static void injectDataService(BeamDraftFragment instance, DateFormatter dataService) {
    instance.dataService = dataService;
  }
}
