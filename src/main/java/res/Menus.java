package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under Menus, each pointing at the generated R entry.
 */
public final class Menus {

  public static int beamDraft = R.menu.beam_draft;
  public static int search = R.menu.search;
  public static int shops = R.menu.shops;
}
