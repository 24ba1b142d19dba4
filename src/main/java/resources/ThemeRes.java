package resources;

import ru.renrevo.app.R;

/**
 * Resource ids read under ThemeRes, each pointing at the generated R entry.
 */
public final class ThemeRes {

  public static int bottom_sheet_dialog_theme = R.style.bottom_sheet_dialog_theme;
}
