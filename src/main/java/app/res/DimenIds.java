/*
 * Gathers dimension resource ids as public static int fields. The numbered fields are int
 * literals, and the named ones copy R.dimen values when DimenIds initializes. No field is final,
 * so a write from other code replaces the id for every later reader of that field.
 */
package app.res;

import ru.renrevo.app.R;

public final class DimenIds {

  /**
   * Literal ids, kept as written whatever R.dimen holds.
   */
  public static int dimen0 = 2131165280;
  public static int dimen1 = 2131165308;
  public static int dimen2 = 2131165385;
  public static int dimen3 = 2131165387;
  public static int dimen4 = 2131165401;
  public static int dimen5 = 2131165405;
  public static int dimen6 = 2131165406;
  public static int dimen7 = 2131165407;
  public static int dimen8 = 2131165408;
  public static int dimen9 = 2131166048;
  public static int dimen10 = 2131166055;
  public static int dimen11 = 2131166060;
  public static int dimen12 = 2131166061;
  public static int dimen13 = 2131166064;
  public static int dimen14 = 2131166066;

  /**
   * Ids copied from R.dimen. Removing or renaming one of those resources stops this class from
   * compiling.
   */
  public static int bottomSheetTopOffset = R.dimen.bottomSheetTopOffset;
  public static int circleStrokeWidth = R.dimen.circleStrokeWidth;
  public static int cornerRadius = R.dimen.cornerRadius;
  public static int horizontalMargin = R.dimen.horizontalMargin;
  public static int itemSpacing = R.dimen.itemSpacing;
  /**
   * The progress_ fields read four distinct R.dimen entries with snake_case names, unlike the
   * camelCase fields around them.
   */
  public static int progress_initial_length = R.dimen.progress_initial_length;
  public static int progress_length_step = R.dimen.progress_length_step;
  public static int progress_stroke_width = R.dimen.progress_stroke_width;
  public static int progress_vertical_padding = R.dimen.progress_vertical_padding;
  public static int qrCodeSize = R.dimen.qrCodeSize;
  public static int scanEdgeLength = R.dimen.scanEdgeLength;
  public static int scanEdgeThickness = R.dimen.scanEdgeThickness;
  public static int shopHorizontalMargin = R.dimen.shopHorizontalMargin;
  public static int textSizeLarge = R.dimen.textSizeLarge;
  public static int textSizeSmall = R.dimen.textSizeSmall;
}
