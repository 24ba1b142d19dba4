package images;

import ru.renrevo.app.R;

/**
 * Resource ids read under AppImages, each pointing at the generated R entry.
 */
public final class AppImages {

  public static int surpriseBirthday = R.drawable.surprise_birthday;
}
