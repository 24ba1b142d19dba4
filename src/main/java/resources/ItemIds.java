package resources;

import ru.renrevo.app.R;

/**
 * Resource ids read under ItemIds, each pointing at the generated R entry.
 */
public final class ItemIds {

  public static int decorationExcludedItem = R.id.decorationExcludedItem;
}
