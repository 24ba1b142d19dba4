package commonres;

import ru.renrevo.app.R;

/**
 * Resource ids read under CommonStrings, each pointing at the generated R entry.
 */
public final class CommonStrings {

  public static int closeButton = R.string.closeButton;
}
