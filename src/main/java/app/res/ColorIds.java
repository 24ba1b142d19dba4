package app.res;

/**
 * Values are not contiguous. color0 to color1 differs by 7, and color6 to color7 by 431, so no
 * color field can be reached by adding an offset to another.
 */
public final class ColorIds {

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

}
