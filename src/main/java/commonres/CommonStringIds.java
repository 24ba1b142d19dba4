package commonres;

import ru.renrevo.app.R;

/**
 * Resource ids read under CommonStringIds, each pointing at the generated R entry.
 */
public final class CommonStringIds {

  public static int genericError = R.string.genericError;
}
