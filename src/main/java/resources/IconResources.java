package resources;

import ru.renrevo.app.R;

/**
 * Resource ids read under IconResources, each pointing at the generated R entry.
 */
public final class IconResources {

  public static int beam = R.drawable.beam;
}
