/*
 * Holds three literal style ids and one theme id read from R.style.
 */
package app.res;

import ru.renrevo.app.R;

public final class StyleIds {

  public static int style0 = 2131886084;
  public static int style1 = 2131886085;
  public static int style2 = 2131886086;

  public static int dialogTheme = R.style.dialogTheme;
}
