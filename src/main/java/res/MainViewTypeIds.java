package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under MainViewTypeIds, each pointing at the generated R entry.
 */
public final class MainViewTypeIds {

  public static int typeHeader1 = R.id.typeHeader1;
}
