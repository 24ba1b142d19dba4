package viewtypes;

import ru.renrevo.app.R;

/**
 * Resource ids read under DelegateViewTypes, each pointing at the generated R entry.
 */
public final class DelegateViewTypes {

  public static int base = R.id.base;
  public static int BASE = R.id.BASE;
  public static int headerRed = R.id.headerRed;
  public static int MAIN_PRODUCT_LIST_CAROUSEL = R.id.MAIN_PRODUCT_LIST_CAROUSEL;
  public static int snackBarLayout = R.layout.snack_bar_layout;
}
