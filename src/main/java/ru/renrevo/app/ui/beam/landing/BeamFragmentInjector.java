/*
 * Static setters that write dependencies straight into BeamFragment fields, one field per method,
 * with no checks on the values passed in.
 */
package ru.renrevo.app.ui.beam.landing;

import actions.ShowPromotionsBottomSheetAction;
import app.api.DeepLinkSubjects;
import ru.renrevo.app.ui.beam.promo.BeamPromoAdapter;

public final class BeamFragmentInjector {
  public static void injectDeepLinkSubjects(BeamFragment instance,
      DeepLinkSubjects deepLinkSubjects) {
    instance.deepLink = deepLinkSubjects;
  }

  /**
   * Sets only the promoAdapter field.
   */
  public static void injectPresenter(BeamFragment instance, BeamPromoAdapter promoAdapter) {
    instance.promoAdapter = promoAdapter;
  }

  public static void injectNavigator(BeamFragment instance,
      ShowPromotionsBottomSheetAction showPromotionsBottomSheetAction) {
    instance.showPromotionsBottomSheetAction = showPromotionsBottomSheetAction;
  }
}
