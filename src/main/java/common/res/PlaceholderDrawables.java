package common.res;

import ru.renrevo.app.R;

/**
 * Resource ids read under PlaceholderDrawables, each pointing at the generated R entry.
 */
public final class PlaceholderDrawables {

  public static int productImage = R.drawable.product_image;
}
