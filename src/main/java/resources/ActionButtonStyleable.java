package resources;

import ru.renrevo.app.R;

/**
 * Resource ids read under ActionButtonStyleable, each pointing at the generated R entry.
 */
public final class ActionButtonStyleable {

  public static int[] ActionButton = R.styleable.ActionButton;
  public static int background = R.styleable.ActionButton_background;
  public static int progressColor = R.styleable.ActionButton_progressColor;
  public static int text = R.styleable.ActionButton_text;
  public static int textAppearance = R.styleable.ActionButton_textAppearance;
}
