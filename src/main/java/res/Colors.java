package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under Colors, each pointing at the generated R entry.
 */
public final class Colors {

  public static int defaultBackground = R.color.defaultBackground;
  public static int dividerColor = R.color.dividerColor;
  public static int gridDecorationBottom = R.color.gridDecorationBottom;
  public static int gridDecorationTop = R.color.gridDecorationTop;
  public static int statusBar = R.color.statusBar;
}
