package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under ItemTypes, each pointing at the generated R entry.
 */
public final class ItemTypes {

  public static int CITY_TITLE = R.id.CITY_TITLE;
  public static int ICON_TEXT = R.id.ICON_TEXT;
  public static int LOADING = R.id.LOADING;
  public static int RANGE = R.id.RANGE;
  public static int SHOP = R.id.SHOP;
}
