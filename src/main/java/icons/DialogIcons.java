package icons;

import ru.renrevo.app.R;

/**
 * Resource ids read under DialogIcons, each pointing at the generated R entry.
 */
public final class DialogIcons {

  public static int errorIcon = R.drawable.error_icon;
  public static int successIcon = R.drawable.success_icon;
}
