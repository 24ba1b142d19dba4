package appres;

import ru.renrevo.app.R;

/**
 * Resource ids read under DrawableResources, each pointing at the generated R entry.
 */
public final class DrawableResources {

  public static int ic_microphone_search = R.drawable.ic_microphone_search;
}
