package ru.renrevo.common.res;

import ru.renrevo.app.R;

/**
 * Resource ids read under AppIds, each pointing at the generated R entry.
 */
public final class AppIds {

  public static int snackBarCompose = R.id.snackBarCompose;
}
