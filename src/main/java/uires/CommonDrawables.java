package uires;

import ru.renrevo.app.R;

/**
 * Resource ids read under CommonDrawables, each pointing at the generated R entry.
 */
public final class CommonDrawables {

  public static int SSG_ICON = R.drawable.ssg_icon;
}
