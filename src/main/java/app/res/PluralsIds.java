/*
 * Holds thirteen numbered plural ids as int literals and four menu ids copied from R.menu at class
 * initialization, all in writable static fields.
 */
package app.res;

import ru.renrevo.app.R;

public final class PluralsIds {

  public static int plurals0 = 2131689475;
  public static int plurals1 = 2131689476;
  public static int plurals2 = 2131689477;
  public static int plurals3 = 2131689478;
  public static int plurals4 = 2131689479;
  public static int plurals5 = 2131689480;
  public static int plurals6 = 2131689481;
  public static int plurals7 = 2131689482;
  public static int plurals8 = 2131689483;
  public static int plurals9 = 2131689484;
  public static int plurals10 = 2131689485;
  public static int plurals11 = 2131689486;
  public static int plurals12 = 2131689487;

  /**
   * These fields read R.menu, so they name menu resources, not plurals.
   */
  public static int filterMenu = R.menu.filter_menu;
  public static int mainMenu = R.menu.main_menu;
  public static int promotionFiltersMenu = R.menu.promotion_filters_menu;
  public static int searchMenu = R.menu.search_menu;
}
