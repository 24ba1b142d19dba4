package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under DecorationIds, each pointing at the generated R entry.
 */
public final class DecorationIds {

  public static int gridDecoration = R.id.gridDecoration;
}
