package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under MainDrawableIds, each pointing at the generated R entry.
 */
public final class MainDrawableIds {

  public static int meatLogo = R.drawable.meat_logo;
  public static int restLogo = R.drawable.rest_logo;
}
