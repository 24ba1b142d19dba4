package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under ResourceLayouts, each pointing at the generated R entry.
 */
public final class ResourceLayouts {

  public static int buttons_panel = R.layout.buttons_panel;
  public static int deprecated__map_card = R.layout.deprecated__map_card;
  public static int divider_row = R.layout.divider_row;
  public static int item_card = R.layout.item_card;
  public static int list_screen = R.layout.list_screen_3;
  public static int map_screen = R.layout.map_screen;
  public static int tabbed_screen = R.layout.tabbed_screen;
}
