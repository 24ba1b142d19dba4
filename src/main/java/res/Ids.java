package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under Ids, each pointing at the generated R entry.
 */
public final class Ids {

  public static int action_save = R.id.action_save;
  public static int actionEditDraft = R.id.actionEditDraft;
  public static int fragmentContainer = R.id.fragmentContainer;
  public static int iv_marker_circle = R.id.iv_marker_circle;
  public static int pager = R.id.pager;
  public static int searchItem = R.id.searchItem;
  public static int shopsMenuSearch = R.id.shopsMenuSearch;
  public static int tv_marker_count = R.id.tv_marker_count;
}
