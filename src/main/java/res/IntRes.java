package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under IntRes, each pointing at the generated R entry.
 */
public final class IntRes {

  public static int secureHintIcon = R.drawable.secure_hint_icon;
  public static int secureIcon = R.drawable.secure_icon;
  public static int themeDescription = R.string.themeDescription;
  public static int themeTitle = R.string.themeTitle;
}
