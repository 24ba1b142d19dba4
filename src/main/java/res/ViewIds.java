package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under ViewIds, each pointing at the generated R entry.
 */
public final class ViewIds {

  public static int container = R.id.container;
  public static int fragmentContainer = R.id.fragmentContainer;
  public static int gridDecorationId = R.id.gridDecorationId;
}
