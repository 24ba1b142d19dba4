package res;

import ru.renrevo.app.R;

/**
 * Resource ids read under AnimIds, each pointing at the generated R entry.
 */
public final class AnimIds {

  public static int sheetAppear = R.anim.sheet_appear;
}
