/*
 * Exposes the ActionButton styleable: the attribute array, under both ActionButton and STYLEABLE,
 * and index fields into it for reading the TypedArray that obtainStyledAttributes returns.
 */
package resources;

import ru.renrevo.app.R;

/**
 * Resource ids read under ActionButtonAttrs, each pointing at the generated R entry.
 */
public final class ActionButtonAttrs {

  public static int[] ActionButton = R.styleable.ActionButton;
  public static int ActionButton_background = R.styleable.ActionButton_background;
  public static int ActionButton_color = R.styleable.ActionButton_color;
  public static int ActionButton_icon = R.styleable.ActionButton_icon;
  public static int ActionButton_textAppearance = R.styleable.ActionButton_textAppearance;
  public static int ActionButton_title = R.styleable.ActionButton_title;
  /**
   * Reads ActionButton_backgroundRes, an attribute apart from ActionButton_background.
   */
  public static int backgroundRes = R.styleable.ActionButton_backgroundRes;
  /**
   * icon and title repeat ActionButton_icon and ActionButton_title, so either name reads the same
   * attribute.
   */
  public static int icon = R.styleable.ActionButton_icon;
  public static int progressColor = R.styleable.ActionButton_progressColor;
  public static int[] STYLEABLE = R.styleable.ActionButton;
  public static int title = R.styleable.ActionButton_title;
  public static int titleTextColor = R.styleable.ActionButton_titleTextColor;
}
