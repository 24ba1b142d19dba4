package icons;

import ru.renrevo.app.R;

/**
 * Resource ids read under InfoDrawables, each pointing at the generated R entry.
 */
public final class InfoDrawables {

  public static int info = R.drawable.info;
}
