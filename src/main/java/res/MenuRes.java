package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under MenuRes, each pointing at the generated R entry.
 */
public final class MenuRes {

  public static int set_limit = R.menu.set_limit;
}
