package images;

import ru.renrevo.app.R;

/**
 * Resource ids read under PromoImages, each pointing at the generated R entry.
 */
public final class PromoImages {

  public static int placeholder = R.drawable.placeholder;
}
