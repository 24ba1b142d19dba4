package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under MenuIds, each pointing at the generated R entry.
 */
public final class MenuIds {

  public static int beam_edit = R.menu.beam_edit;
  public static int clearMenu = R.menu.clear_menu;
}
