package app.res;

/**
 * Holds a single value. It is not final, so reassigning layout0 changes it for every reader.
 */
public final class LayoutIds {

  public static int layout0 = 2131427338;

}
