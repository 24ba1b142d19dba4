package ru.renrevo.common.res;

import ru.renrevo.app.R;

/**
 * Resource ids read under AppColors, each pointing at the generated R entry.
 */
public final class AppColors {

  public static int snackBarBackground = R.color.snackBarBackground;
}
