/*
 * Gathers color resource ids into public static int fields for other code to read by name. The
 * numbered fields carry int literals written in the source, while the named fields copy values
 * from R.color when ColorIds initializes. None of the fields is final, so any caller can reassign
 * one. Such a change stays in ColorIds and does not touch R.
 */
package app.res;

import ru.renrevo.app.R;

public final class ColorIds {

  /**
   * The numbered ids are plain literals that do not track R, so they keep these numbers even where
   * R.color holds different values.
   */
  public static int color0 = 2131099682;
  public static int color1 = 2131099689;
  public static int color2 = 2131099706;
  public static int color3 = 2131099707;
  public static int color4 = 2131099709;
  public static int color5 = 2131099768;
  public static int color6 = 2131099769;
  public static int color7 = 2131100200;
  public static int color8 = 2131100430;
  public static int color9 = 2131100446;
  public static int color10 = 2131100536;
  public static int color11 = 2131100539;
  public static int color12 = 2131100540;
  public static int color13 = 2131100548;
  public static int color14 = 2131100568;
  public static int color15 = 2131100569;

  /**
   * Each named field is read from R.color once, during class initialization. Removing or renaming
   * the matching R entry stops this class from compiling, so both sides must change together.
   */
  public static int accent = R.color.accent;
  public static int actionButtonTitle = R.color.actionButtonTitle;
  public static int activeIcon = R.color.activeIcon;
  public static int background = R.color.background;
  public static int beamProgressDefault = R.color.beamProgressDefault;
  public static int black = R.color.black;
  public static int brand_first_indicator = R.color.brand_first_indicator;
  public static int brand_second_indicator = R.color.brand_second_indicator;
  public static int brandDefault = R.color.brandDefault;
  public static int brandRest = R.color.brandRest;
  public static int circleBackground = R.color.circleBackground;
  public static int colorDefault = R.color.colorDefault;
  public static int colorSelected = R.color.colorSelected;
  public static int defaultText = R.color.defaultText;
  public static int divider = R.color.divider;
  /**
   * DIVIDER, divider and dividerColor read three separate R.color entries. Java names are case
   * sensitive, so divider and DIVIDER are distinct fields.
   */
  public static int DIVIDER = R.color.DIVIDER;
  public static int dividerColor = R.color.dividerColor;
  public static int error = R.color.error;
  public static int grey_500 = R.color.grey_500;
  public static int grey_900 = R.color.grey_900;
  public static int headerBackground = R.color.headerBackground;
  public static int hintText = R.color.hintText;
  public static int inactiveIcon = R.color.inactiveIcon;
  public static int line_default = R.color.line_default;
  public static int mainText = R.color.mainText;
  public static int navItemActive = R.color.navItemActive;
  public static int navItemInactive = R.color.navItemInactive;
  public static int notificationColor = R.color.notificationColor;
  public static int orange = R.color.orange;
  public static int profileDivider = R.color.profileDivider;
  public static int profileSectionDivider = R.color.profileSectionDivider;
  public static int progress_background = R.color.progress_background;
  public static int progress_foreground = R.color.progress_foreground;
  public static int progressDefault = R.color.progressDefault;
  public static int progressInitial = R.color.progressInitial;
  public static int scanEdge = R.color.scanEdge;
  /**
   * status_bar, statusBar and statusBarColor likewise read three separate R.color entries.
   */
  public static int status_bar = R.color.status_bar;
  public static int statusBar = R.color.statusBar;
  public static int statusBarColor = R.color.statusBarColor;
  public static int textFilled = R.color.textFilled;
  public static int textHint = R.color.textHint;
  public static int textPrimary = R.color.textPrimary;
}
