package icons;

import ru.renrevo.app.R;

/**
 * Resource ids read under CommonIcons, each pointing at the generated R entry.
 */
public final class CommonIcons {

  public static int close = R.drawable.close;
}
